/*
 * Shows a read-only list of PersonBean entries taken from the arguments Bundle, not fetched over
 * the network, so the lifecycle and response hooks are empty. setArguments reads the list under
 * the key "fragment3" and builds the adapter. It then sets up the bound recycler view with a
 * vertical layout, no refresh and no load-more.
 */
package com.torvero.lzzs.fragment.D25_Qianbao;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.D25_YaoQingRenAdapter;
import com.torvero.lzzs.base.BaseFragment;
import com.torvero.lzzs.bean.PersonBean;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

import java.util.List;

import org.json.JSONObject;

public class D25_3_YaoqingFragment extends BaseFragment {

    @Bind(R.id.d25_3_mSrv)
    SuperRecyclerView d253MSrv;
    private D25_YaoQingRenAdapter d25_qianBaoAdapter;
    private List<PersonBean> list;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getResource() {
        return R.layout.fragment_d25_yaoqing;
    }

    @Override
    protected void success(JSONObject json, String url, boolean flag) {
    }

    @Override
    public void setArguments(Bundle bundle) {
        // The value is cast to List<PersonBean>. This method uses d253MSrv and getActivity
        // directly, so the view must already be bound before it is called.
        list=(List<PersonBean>) bundle.getSerializable("fragment3");
        d25_qianBaoAdapter=new D25_YaoQingRenAdapter(getActivity(),list);
        d253MSrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        d253MSrv.setRefreshEnabled(false);
        d253MSrv.setLoadMoreEnabled(false);
        d253MSrv.setAdapter(d25_qianBaoAdapter);
    }

    @Override
    protected void fail(String url, String msg, JSONObject json) {

    }
}
