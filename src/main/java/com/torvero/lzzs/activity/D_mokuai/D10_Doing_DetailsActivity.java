/*
 * Shows the paged practice record for one course. The "course" extra becomes the title and is
 * mapped to a sort code from "1" to "5". That code goes to HttpHelper.writeRecord with a page size
 * of "10" and a page number. initDatas loads page 1 and installs refresh and load-more listeners
 * that reuse the stored sort. success replaces the list when page is 1 and appends to it
 * otherwise. The flags refresh and load tell success and fail which mSrv indicator to stop, and
 * both are cleared after every reply.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.D10_DoingAdapter;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.PaperBean;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class D10_Doing_DetailsActivity extends BaseActivity {

    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    private String title;
    @Bind(R.id.mSrv)
    SuperRecyclerView mSrv;
    private List<PaperBean> list;
    private D10_DoingAdapter d2_doAdapter;
    /**
     * One-based number of the page last requested; refresh sets it back to 1, and load-more raises
     * it before sending.
     */
    private int page;
    /**
     * Each flag is 1 only while its kind of request is in flight; refresh has no initializer and
     * starts at the field default of 0.
     */
    private int refresh,load = 0;
    private TextView grade;
    /**
     * Set only by the switch in initDatas; a title that matches no case leaves it null, and no
     * first request is sent.
     */
    private String sort;
    public static Activity d10_AcDe;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_b2__do_math;
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initViews() {
        d10_AcDe =this;
        title = this.getIntent().getExtras().getString("course");
        headerTvCenter.setText(title);
        list = new ArrayList<>();
        d2_doAdapter = new D10_DoingAdapter(this,list);
        mSrv.setLayoutManager(new LinearLayoutManager(this));
        mSrv.setAdapter(d2_doAdapter);

    }

    @Override
    protected void initDatas() {
        showDialog(getResources().getString(R.string.loading));


        page = 1;
        // For example, the title "逻辑" stores sort "3" and sends writeRecord("3", "10", "1").
        switch (title){
            case "数学":
                sort = "1";
                HttpHelper.writeRecord("1","10",page+"",this,this);
                break;
            case "英语":
                sort = "2";
                HttpHelper.writeRecord("2","10",page+"",this,this);
                break;
            case "逻辑":
                sort = "3";
                HttpHelper.writeRecord("3","10",page+"",this,this);
                break;
            case "写作":
                sort = "4";
                HttpHelper.writeRecord("4","10",page+"",this,this);
                break;
            case "综合":
                sort = "5";
                HttpHelper.writeRecord("5","10",page+"",this,this);
                break;
        }




        mSrv.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // page is reset before sending, so success treats the reply as page 1 and clears
                // the old rows.
                page = 1;
                refresh = 1;

                HttpHelper.writeRecord(sort,"10",page+"",D10_Doing_DetailsActivity.this,D10_Doing_DetailsActivity.this);
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request is sent; after page 2 has loaded, the next
                // load-more asks for "3".
                page+=1;
                load = 1;

                HttpHelper.writeRecord(sort,"10",page+"",D10_Doing_DetailsActivity.this,D10_Doing_DetailsActivity.this);
            }
        });
    }



    @OnClick(R.id.header_iv_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv_left:
                finish();
                break;
        }
    }

    @Override
    protected void success(JSONObject json, String url, boolean status) {
        // Only a page-1 reply (the first load or a refresh) clears the list; load-more replies
        // append.
        if(page==1){
            list.clear();
            d2_doAdapter.notifyDataSetChanged();
        }
        try {
            List<PaperBean> paperBeanList = ParseUtils.parseJsonArray(json.getString("data"), PaperBean.class);
            // An empty page during load-more calls setNoMore so mSrv stops asking; an empty page
            // on refresh just leaves the list empty.
            if (paperBeanList.size()>0){
                list.addAll(paperBeanList);
                d2_doAdapter.notifyDataSetChanged();
                if(load==1){
                    mSrv.completeLoadMore();
                }
            }else {
                if(load==1){
                    mSrv.setNoMore(true);
                }
            }

            // Both flags are cleared below, so the next gesture starts from a clean state.
            if(refresh==1){
                mSrv.completeRefresh();
            }
            refresh = 0;
            load = 0;

        } catch (JSONException e) {
            // Even when the data cannot be parsed, the pending indicators are stopped and the
            // flags reset, so mSrv is not left spinning.
            e.printStackTrace();
            if(refresh==1){
                mSrv.completeRefresh();
            }
            if(load==1){
                mSrv.completeLoadMore();
            }
            refresh = 0;
            load = 0;
        }
        // The dialog is closed after both the normal path and the parse-error path.
        dismiss();
    }

    @Override
    protected void fail(String url, String msg, JSONObject object) {
        // A failed refresh only stops the spinner, a failed load-more marks the list as having no
        // more pages, and only a failed first load shows the message.
        if(refresh==1){
            mSrv.completeRefresh();
        }else if(load==1){
            mSrv.setNoMore(true);
        }else{
            DialogUtils.showLongToast(this,msg);
        }
        refresh = 0;
        load = 0;
        dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared only while it still names this instance, for the same reason as
        // in D10_DoingRecordActivity.
        if (d10_AcDe == this) {
            d10_AcDe = null;
        }
    }

}
