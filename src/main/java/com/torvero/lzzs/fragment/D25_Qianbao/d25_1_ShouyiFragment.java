/*
 * Shows a read-only list of income entries taken from the arguments Bundle, not fetched over the
 * network, so the lifecycle and response hooks are empty. setArguments reads the list under the
 * key "fragment1" and builds the adapter. It then sets up the bound recycler view with a vertical
 * layout, no refresh and no load-more.
 */
package com.torvero.lzzs.fragment.D25_Qianbao;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.D25_QianBaoAdapter;
import com.torvero.lzzs.base.BaseFragment;
import com.torvero.lzzs.bean.InComeBean;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

import java.util.List;

import org.json.JSONObject;

public class d25_1_ShouyiFragment extends BaseFragment {

    @Bind(R.id.d25_1_mSrv)
    SuperRecyclerView d251MSrv;
    private D25_QianBaoAdapter d25_qianBaoAdapter;
    private List<InComeBean> list;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getResource() {
        return R.layout.fragment_d25_1_shouyi;
    }

    @Override
    protected void success(JSONObject json, String url, boolean flag) {

    }

    @Override
    protected void fail(String url, String msg, JSONObject json) {

    }

    @Override
    public void setArguments(Bundle args) {
        // The value is cast to List<InComeBean>. This method uses d251MSrv and getActivity
        // directly, so the view must already be bound before it is called.
        list = (List<InComeBean>) args.getSerializable("fragment1");
        d25_qianBaoAdapter = new D25_QianBaoAdapter(getActivity(), list);
        d251MSrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        d251MSrv.setRefreshEnabled(false);
        d251MSrv.setLoadMoreEnabled(false);
        d251MSrv.setAdapter(d25_qianBaoAdapter);
    }
}
