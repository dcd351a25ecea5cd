/*
 * Shows the user's statistics as a two-column grid that loads once. initViews sets the title,
 * disables refresh and load-more, and requests the data with HttpHelper.calculate. success
 * replaces the list contents with the parsed array, and fail shows the server message as a toast.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.support.v7.widget.GridLayoutManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.D19_PesonInfoAdapter;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.AllBean;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.commom.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人统计
 */

public class D19_PersonInfoActivity extends BaseActivity {

    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.mSrv)
    SuperRecyclerView mSrv;
    private D19_PesonInfoAdapter d19_pesonInfoAdapter;
    private List<AllBean> allBeanList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_d19__person_info;
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initViews() {
        headerTvCenter.setText("个人统计");
        allBeanList = new ArrayList<>();
        d19_pesonInfoAdapter = new D19_PesonInfoAdapter(this, allBeanList);
        // A span count of 2 places two entries per row; five entries, for example, fill three rows
        // with the last one half empty.
        mSrv.setLayoutManager(new GridLayoutManager(this, 2));
        // With both refresh and load-more off, success needs no completeRefresh or
        // completeLoadMore bookkeeping.
        mSrv.setRefreshEnabled(false);
        mSrv.setLoadMoreEnabled(false);
        mSrv.setAdapter(d19_pesonInfoAdapter);
        showDialog(getResources().getString(R.string.loading));
        HttpHelper.calculate(this, this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void success(JSONObject jsonObject, String method, boolean isMock) {
        // dismiss comes first so the loading dialog closes even when parsing fails below.
        dismiss();
        switch (method) {
            case "/Member/calculate":
                try {
                    // The list is cleared before parsing, but the adapter is notified only when
                    // the parsed array holds at least one item.
                    allBeanList.clear();
                    List<AllBean> subjects = ParseUtils.parseJsonArray(jsonObject.getString("data"), AllBean.class);
                    if (!ValidationUtils.isEmpty(subjects)) {
                        allBeanList.addAll(subjects);
                        d19_pesonInfoAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String method, String msg, JSONObject jsonObject) {
        dismiss();
        DialogUtils.showLongToast(this,msg);
    }

    @OnClick(R.id.header_iv_left)
    public void onClick() {
        finish();
    }
}
