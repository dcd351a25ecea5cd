/*
 * Shows the school guide list and lets the user filter it by area or replace it with search
 * results. initViews registers a broadcast receiver tied to mHandler, builds the list adapter over
 * yuanxiaoBeanList, and fires two requests: the guide list and the area list. Replies arrive in
 * success keyed by request path: areas fill list, which backs the grid in the header popup, and
 * list or search replies refill yuanxiaoBeanList. Picking an area requests the guide list for that
 * area's id, and results delivered through mHandler also replace the list contents.
 */
package com.torvero.lzzs.activity.F_mokuai;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.F2_PlaceAdapter;
import com.torvero.lzzs.adapter.F2_SchoolAdapter;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.AreaBean;
import com.torvero.lzzs.bean.YuanxiaoBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.receiver.CjReceiver;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseAdapter;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.commom.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 院校指南
 */
public class F2_SchoolsActivity extends BaseActivity {
    @Bind(R.id.ac_mSrv)
    SuperRecyclerView acMSrv;
    private F2_SchoolAdapter f2_schoolAdapter;
    private F2_PlaceAdapter f2_placeAdapter;
    private CjReceiver cjReceiver;

    /**
     * Backs the school adapter; every update clears and refills this same object, then notifies
     * the adapter.
     */
    private List<YuanxiaoBean> yuanxiaoBeanList;

    /**
     * Areas from the region reply; read by the popup grid and by its click handler to turn a
     * position into an area.
     */
    private List<AreaBean> list;
    /**
     * Title of the last area picked, used only in the toast shown when that area has no guides.
     */
    private String mAreSchool = "";
    @Override
    protected int getContentViewId() {
        return R.layout.activity_f2__schools;
    }

    @Override
    protected void initDatas() {

    }
    @Override
    protected void beforeView() {

    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with arg1 1 are handled; their obj must be an Intent whose extras hold
            // a serializable list of YuanxiaoBean under list, which replaces the current contents.
            if (msg.arg1 == 1) {

                Intent intent = (Intent) msg.obj;
                yuanxiaoBeanList.clear();
                List<YuanxiaoBean> yuanxiaoBeanList1 = (List<YuanxiaoBean>) intent.getExtras().getSerializable("list");
                yuanxiaoBeanList.addAll(yuanxiaoBeanList1);

                f2_schoolAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void initViews() {
        // The receiver is handed mHandler and registered for the com.lzzs.SEARCH action; onDestroy
        // unregisters it.
        cjReceiver = new CjReceiver(mHandler);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lzzs.SEARCH");
        this.registerReceiver(cjReceiver, intentFilter);


        // isDay chooses between the header color and the night title color for the system bar.
        if (isDay) {
            ValidationUtils.setSystemBar(this, R.color.header);
        } else {
            ValidationUtils.setSystemBar(this, R.color.titlebg_night);
        }


        list = new ArrayList<>();
        yuanxiaoBeanList = new ArrayList<>();
        f2_schoolAdapter = new F2_SchoolAdapter(this, yuanxiaoBeanList);
        acMSrv.setLayoutManager(new LinearLayoutManager(this));
        // Refresh and load-more are off; the list changes only through replies and the handler.
        acMSrv.setRefreshEnabled(false);
        acMSrv.setLoadMoreEnabled(false);
        acMSrv.setAdapter(f2_schoolAdapter);
        // This loading dialog is closed by the guide-list reply or by fail, not by the region
        // reply.
        showDialog(getResources().getString(R.string.loading));

        //获取学校列表
        HttpHelper.guideList("", this, this);
        HttpHelper.region(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(cjReceiver);
    }

    @Override
    protected void success(JSONObject jsonObject, String tag, boolean isHuancun) {
        switch (tag) {
            case "/Guide/region":                           //指南地区
                try {
                    // Clearing first means a repeated region reply replaces the areas rather than
                    // adding to them.
                    list.clear();
                    String data = jsonObject.getString("data");
                    List<AreaBean> yuanxiaoBeen = ParseUtils.parseJsonArray(data, AreaBean.class);
                    if (!ValidationUtils.isEmpty(yuanxiaoBeen)) {
                        list.addAll(yuanxiaoBeen);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case "/Guide/guideList":                           //指南列表
                try {

                    yuanxiaoBeanList.clear();

                    String data = jsonObject.getString("data");

                    List<YuanxiaoBean> yuanxiaoBeen = ParseUtils.parseJsonArray(data, YuanxiaoBean.class);

                    // An empty result still clears the list and notifies, so the screen empties
                    // and the toast names the chosen area.
                    if (!ValidationUtils.isEmpty(yuanxiaoBeen)) {
                        yuanxiaoBeanList.addAll(yuanxiaoBeen);
                    }else {
                        DialogUtils.showLongToast(F2_SchoolsActivity.this,"暂无"+mAreSchool+"地区院校指南");
                    }
                    f2_schoolAdapter.notifyDataSetChanged();

                    dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "/Guide/guideSearch":                           //院校指南搜索

                try {

                    yuanxiaoBeanList.clear();

                    String data = jsonObject.getString("data");

                    List<YuanxiaoBean> yuanxiaoBeen = ParseUtils.parseJsonArray(data, YuanxiaoBean.class);

                    // Search results refill the list and notify the adapter only when the parsed
                    // list is non-empty.
                    if (!ValidationUtils.isEmpty(yuanxiaoBeen)) {
                        yuanxiaoBeanList.addAll(yuanxiaoBeen);
                        f2_schoolAdapter.notifyDataSetChanged();
                    }

                    dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
        }
    }

    @Override
    protected void fail(String tag, String msg, JSONObject jsonObject) {
        // Any failed request, area or list, closes the dialog and shows its message.
        dismiss();
        DialogUtils.showLongToast(F2_SchoolsActivity.this, msg);
    }

    @OnClick({R.id.header_iv_left, R.id.header_iv_right, R.id.header_tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv_left:                  //返回
                finish();
                break;
            case R.id.header_iv_right:                  //放大镜
                UIController.toF6_SearchActivity(F2_SchoolsActivity.this, 3);
                break;
            case R.id.header_tv_right:                  //地区
                showPop(view);
                break;
        }
    }

    private void showPop(View v) {
        View views = LayoutInflater.from(this).inflate(R.layout.popupwindow_f2_place, null);
        // Full width and content height; showAsDropDown below places it under the tapped header
        // text.
        final PopupWindow popupWindow = new PopupWindow(views, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        CommonFunction.setAlpha(this, popupWindow);

        popupWindow.setAnimationStyle(R.style.AnimationCouti);

        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.transparent_100));
        popupWindow.showAsDropDown(v);

        rec_f2(views, popupWindow);

    }

    private void rec_f2(View view, final PopupWindow popupWindow) {
        SuperRecyclerView recyclerView = (SuperRecyclerView) view.findViewById(R.id.item_mSrv);
        // A new adapter over list is made each time the popup opens, so it shows whatever areas
        // have arrived by then.
        f2_placeAdapter = new F2_PlaceAdapter(this, list);
        // Five areas per row: for example, 12 areas lay out as rows of 5, 5 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setAdapter(f2_placeAdapter);

        f2_placeAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                showDialog(getResources().getString(R.string.loading));
                // position indexes list, the same list the adapter shows; the title is kept for
                // the empty-result toast before that area's guide list is requested.
                mAreSchool = list.get(position).getTitle();
                HttpHelper.guideList(list.get(position).getId(), F2_SchoolsActivity.this, F2_SchoolsActivity.this);
                // The popup closes as soon as the request is sent; the reply later refills the
                // list behind it.
                popupWindow.dismiss();
            }
        });

    }
}
