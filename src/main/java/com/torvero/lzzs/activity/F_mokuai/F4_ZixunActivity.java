/*
 * Shows one list of information entries, with no paging. initDatas sets up the recycler view with
 * an adapter over an empty list, shows a loading dialog and sends a single request. success then
 * fills that same list from the response's data array and refreshes the adapter. A failure closes
 * the dialog and shows the server's message, and the back icon closes the screen.
 */
package com.torvero.lzzs.activity.F_mokuai;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.F4_ZixunAdapter;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.YuanxiaoBean;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.commom.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class F4_ZixunActivity extends BaseActivity{

    @Bind(R.id.mSrv)
    SuperRecyclerView mSrv;
    private F4_ZixunAdapter f4_zixunAdapter;
    /**
     * Created in initDatas and handed to the adapter; success clears and refills this same
     * instance rather than assigning a new one.
     */
    private List<YuanxiaoBean> list;
    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;

    @Override
    protected void beforeView() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_f4_zixun;
    }

    @Override
    protected void initViews() {
        headerTvCenter.setText("资讯");

    }

    @Override
    protected void initDatas() {
        list = new ArrayList<>();
        f4_zixunAdapter = new F4_ZixunAdapter(this, list);
        mSrv.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh and load-more are both switched off, so the request below is the only
        // load this screen makes.
        mSrv.setRefreshEnabled(false);
        mSrv.setLoadMoreEnabled(false);
        mSrv.setAdapter(f4_zixunAdapter);
        showDialog(getResources().getString(R.string.loading));
        HttpHelper.informationList(this, this);
    }

    @Override
    protected void success(JSONObject response, String interfaceCode, boolean isTrue) {
        // Closes the loading dialog from initDatas before parsing, so the dialog goes away even
        // when parsing throws.
        dismiss();
        try {
            list.clear();
            // The "data" field is read as a string holding a JSON array. If the field is missing,
            // JSONException is thrown, logged and reported to the user.
            List<YuanxiaoBean> list1 = ParseUtils.parseJsonArray(response.getString("data"), YuanxiaoBean.class);
            if (!ValidationUtils.isEmpty(list1)) {
                list.addAll(list1);
                f4_zixunAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtils.showLongToast(this, "数据加载失败");
        }
    }


    @Override
    protected void fail(String status, String info, JSONObject data) {
        dismiss();
        DialogUtils.showLongToast(this, info);
    }


    @OnClick(R.id.header_iv_left)
    public void onClick() {
        finish();
    }

}
