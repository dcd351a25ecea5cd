/*
 * Shows system messages in a list. initViews sets the title, builds an empty list shared with
 * D8_SystemInfoAdapter, and turns off refresh and load-more. It then requests the messages at once
 * behind a loading dialog. success dismisses the dialog and parses the "data" array of a
 * /Message/index reply into MessageBean objects. It appends those to the shared list and notifies
 * the adapter.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.D8_SystemInfoAdapter;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.MessageBean;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.commom.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class D8_SystemInfoActivity extends BaseActivity {
    @Bind(R.id.mSrv)
    SuperRecyclerView mSrv;
    /**
     * The same list instance is held by the adapter, so rows appear by mutating it and calling
     * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    private List<MessageBean> list;
    private D8_SystemInfoAdapter d8_systemInfoAdapter;
    @OnClick(R.id.header_iv_left)
    public void onClick() {
        finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_d8_system_info;
    }

    @Override
    protected void initViews() {
        headerTvCenter.setText("系统消息");
        list = new ArrayList<>();
        d8_systemInfoAdapter = new D8_SystemInfoAdapter(this, list);
        mSrv.setLayoutManager(new LinearLayoutManager(this));
        // With refresh and load-more both off, the request in initViews is the only load this
        // screen makes.
        mSrv.setRefreshEnabled(false);
        mSrv.setLoadMoreEnabled(false);
        mSrv.setAdapter(d8_systemInfoAdapter);
        showDialog(getResources().getString(R.string.loading));
        HttpHelper.getMessage(this,this);
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void success(JSONObject ob, String url, boolean bool) {
        // Dismissed before routing, so the dialog closes for any url, including ones the switch
        // ignores.
        dismiss();
        switch (url) {
            case "/Message/index":
                try {
                    List<MessageBean> order_list = ParseUtils.parseJsonArray(ob.getString("data"), MessageBean.class
                    );
                    // When the parsed list is empty, the list and adapter are left untouched and
                    // no empty-state message is shown.
                    if (!ValidationUtils.isEmpty(order_list)) {
                        // Rows are appended rather than replaced.
                        list.addAll(order_list);
                        d8_systemInfoAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String url, String eventTye, JSONObject ob) {
        dismiss();
        DialogUtils.showLongToast(this, eventTye);
    }

    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;

}
