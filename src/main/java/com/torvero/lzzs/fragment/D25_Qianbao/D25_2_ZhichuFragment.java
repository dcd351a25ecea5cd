/*
 * Shows a read-only list of expense entries taken from the arguments Bundle, not fetched over the
 * network, so the lifecycle and response hooks are empty. setArguments reads the list under the
 * key "fragment2" and builds the adapter. It then sets up the bound recycler view with a vertical
 * layout, no refresh and no load-more.
 */
package com.torvero.lzzs.fragment.D25_Qianbao;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.D25_QianBaoZhiChuAdapter;
import com.torvero.lzzs.base.BaseFragment;
import com.torvero.lzzs.bean.ExpenseBean;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

import java.util.List;

import org.json.JSONObject;

public class D25_2_ZhichuFragment extends BaseFragment {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getResource() {
        return R.layout.fragment_d25_2_zhichu;
    }

    @Override
    protected void success(JSONObject json, String url, boolean flag) {

    }

    @Override
    protected void fail(String url, String msg, JSONObject json) {

    }
    @Bind(R.id.d25_2_mSrv)
    SuperRecyclerView d252MSrv;
    private List<ExpenseBean> list;
    private D25_QianBaoZhiChuAdapter d25_qianBaoAdapter;

    @Override
    public void setArguments(Bundle args){
        // The value is cast to List<ExpenseBean>. This method uses d252MSrv and getActivity
        // directly, so the view must already be bound before it is called.
        list=  (List<ExpenseBean>) args.getSerializable("fragment2");
        d25_qianBaoAdapter=new D25_QianBaoZhiChuAdapter(getActivity(),list);
        d252MSrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        d252MSrv.setRefreshEnabled(false);
        d252MSrv.setLoadMoreEnabled(false);
        d252MSrv.setAdapter(d25_qianBaoAdapter);

    }
}
