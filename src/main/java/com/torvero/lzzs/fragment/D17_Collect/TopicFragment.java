/*
 * Shows one row per collection category from the write-collect endpoint, with no refresh or
 * paging. initView wires an empty list into the adapter and turns off both gestures. initData
 * requests the data and sets a click handler: a category whose count is not "0" opens its detail
 * screen, and a category with count "0" shows a toast. Each successful response replaces the whole
 * list.
 */
package com.torvero.lzzs.fragment.D17_Collect;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.D10_ErrorAdapter;
import com.torvero.lzzs.base.BaseFragment;
import com.torvero.lzzs.bean.AllBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseAdapter;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicFragment extends BaseFragment {

    @Bind(R.id.topic_mSrv)
    SuperRecyclerView mSrv;
    private D10_ErrorAdapter d10_errorAdapter;
    private List<AllBean> collectList;


    @Override
    protected void initView() {

        mSrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        collectList = new ArrayList<>();
        d10_errorAdapter = new D10_ErrorAdapter(getActivity(), collectList);
        mSrv.setAdapter(d10_errorAdapter);


        // Both gestures are off because the endpoint is requested once, with no page argument.
        mSrv.setRefreshEnabled(false);
        mSrv.setLoadMoreEnabled(false);

    }

    @Override
    protected void initData() {
        HttpHelper.writeCollect(this, TopicFragment.this);

        d10_errorAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj, int position) {
                // The count is compared as a string, so only the exact text "0" is treated as
                // empty; for example "00" would still open the detail screen.
                if (!collectList.get(position).getCount().equals("0")) {
                    UIController.toD17_Collect_Details_Activity(getActivity(),collectList.get(position).getId());
                }else {
                    DialogUtils.showLongToast(getActivity(),"暂无"+collectList.get(position).getName()+"收藏");
                }
            }
        });
    }

    @Override
    protected int getResource() {
        return R.layout.fragment_topic;
    }

    @Override
    protected void success(JSONObject json, String url, boolean flag) {
        switch (url) {
            case "/Member/writeCollect":
                // Cleared first so each response replaces the rows instead of adding to them.
                collectList.clear();
                List<AllBean> d10_bean = null;
                try {
                    d10_bean = ParseUtils.parseJsonArray(json.getString("data"), AllBean.class);
                    collectList.addAll(d10_bean);
                    d10_errorAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String url, String msg, JSONObject json) {
        // Every failure, for any url, is shown as a long toast.
        DialogUtils.showLongToast(getActivity(),msg);
    }

}
