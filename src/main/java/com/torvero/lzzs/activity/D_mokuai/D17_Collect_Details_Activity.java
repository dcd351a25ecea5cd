/*
 * Shows one subject's favourite questions as a paged list and opens a question's detail on tap.
 * initViews reads the subject code from the intent, sets the title, picks the adapter mode and
 * requests page 1. initDatas adds pull-to-refresh, load-more and item-click handling. Responses
 * are handled in success or fail, keyed by endpoint path; they fill errorBeanList and use the
 * isload and isrefresh flags to end whichever list animation is pending. Subject code "2"
 * (English) uses its own endpoint and its own id field throughout.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.D12_D14_D15_ErrorAdapter;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.ErrorBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseAdapter;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按科目展示收藏的题目列表
 */

public class D17_Collect_Details_Activity extends BaseActivity {

    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.mSrv)
    SuperRecyclerView mSrv;
    /**
     * One-based page number. It is set to 1 for the first load and for each refresh, and success
     * empties the list whenever it is 1.
     */
    private int page;
    private String sort;
    private D12_D14_D15_ErrorAdapter d12_d14_d15_errorAdapter;
    private List<ErrorBean> errorBeanList;
    /**
     * 1 while a load-more request is outstanding. success or finishPending ends the footer and
     * then resets it to 0.
     */
    private int isload;
    /**
     * 1 while a refresh request is outstanding. It is always reset together with isload.
     */
    private int isrefresh;
    /**
     * Static handle to the live instance, so the question detail screen can recreate this list
     * after a favourite is toggled.
     */
    public static Activity d17Activity;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_d12_d14_d15_error;
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initViews() {
        d17Activity = this;
        // A code outside "1" to "5" matches no case and leaves the title as the layout set it.
        sort = getIntent().getExtras().getString("sort");
        switch (sort) {
            case "1":
                headerTvCenter.setText("数学");
                break;
            case "2":
                headerTvCenter.setText("英语");
                break;
            case "3":
                headerTvCenter.setText("逻辑");
                break;
            case "4":
                headerTvCenter.setText("写作");
                break;
            case "5":
                headerTvCenter.setText("综合能力");
                break;
        }
        errorBeanList = new ArrayList<>();
        // The adapter's third argument selects its mode: 2 for English and 1 for every other
        // subject.
        if (!sort.equals("2")){//表示非英语
            d12_d14_d15_errorAdapter = new D12_D14_D15_ErrorAdapter(this, errorBeanList,1);
        }else {//表示是英语
            d12_d14_d15_errorAdapter = new D12_D14_D15_ErrorAdapter(this, errorBeanList,2);
        }
        mSrv.setLayoutManager(new LinearLayoutManager(this));
        mSrv.setAdapter(d12_d14_d15_errorAdapter);
        // page must be 1 before the first request so that success starts from a cleared list.
        page = 1;
        showDialog(getResources().getString(R.string.loading));
        if (!sort.equals("2")){//表示非英语
            // Page size is fixed at 10. The English endpoint takes no subject code.
            HttpHelper.collectList(sort, "10", page+"", this, this);// sort分类(1:数学,2:英语,3:逻辑,4:写作,5:综合能力)
        }else {//表示是英语
            HttpHelper.engCollectList("10", page+"", this, this);
        }
    }

    @Override
    protected void initDatas() {
        mSrv.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so the response replaces the list instead of being
                // appended to it.
                page = 1;
                isrefresh = 1;
                if (!sort.equals("2")){//表示非英语
                    HttpHelper.collectList(sort, "10", page+"", D17_Collect_Details_Activity.this, D17_Collect_Details_Activity.this);
                }else {
                    HttpHelper.engCollectList("10", page+"", D17_Collect_Details_Activity.this, D17_Collect_Details_Activity.this);
                }
            }

            @Override
            public void onLoadMore() {
                // page advances before the request, for example from 1 to 2 on the first scroll to
                // the end. The flag tells success to finish the load-more footer.
                page++;
                isload = 1;
                if (!sort.equals("2")){//表示非英语
                    HttpHelper.collectList(sort, "10", page+"", D17_Collect_Details_Activity.this, D17_Collect_Details_Activity.this);
                }else {//表示是英语
                    HttpHelper.engCollectList("10", page+"", D17_Collect_Details_Activity.this, D17_Collect_Details_Activity.this);
                }
            }
        });
        d12_d14_d15_errorAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object bean, int position) {
                // English items are opened by lid and all other subjects by tid, and the subject
                // code is passed along with the id. position indexes errorBeanList, the same list
                // the adapter was built on.
                if (sort.equals("2")){//表示是英语
                    Log.e("onItemClick: ",errorBeanList.get(position).getLid() );
                    UIController.toD17_Ti_CollectActivity(D17_Collect_Details_Activity.this,errorBeanList.get(position).getLid(),sort);
                }else {
                    UIController.toD17_Ti_CollectActivity(D17_Collect_Details_Activity.this,errorBeanList.get(position).getTid(),sort);
                }
            }
        });
    }

    @Override
    protected void success(JSONObject jsonObject, String method, boolean isMock) {
        // The clearing happens before the endpoint is checked. If parsing then fails on page 1,
        // the list stays empty.
        if (page == 1) {
            errorBeanList.clear();
            d12_d14_d15_errorAdapter.notifyDataSetChanged();
        }
        switch (method) {
            case "/Member/collectList":
                try {
                    List<ErrorBean> collectBeen = ParseUtils.parseJsonArray(jsonObject.getString("data"), ErrorBean.class);
                    // An empty page during load-more means the end was reached, so the footer is
                    // set to no-more instead of completed. On the first load or a refresh, an
                    // empty page simply leaves the list empty.
                    if (collectBeen.size() > 0) {
                        errorBeanList.addAll(collectBeen);
                        d12_d14_d15_errorAdapter.notifyDataSetChanged();
                        if (isload == 1) {
                            mSrv.completeLoadMore();
                        }
                    } else {
                        if (isload == 1) {
                            mSrv.setNoMore(true);
                        }
                    }
                    if (isrefresh == 1) {
                        mSrv.completeRefresh();
                    }
                    // The flags are reset here. On a JSONException the pending header or footer
                    // is finished and they are reset as well.
                    isload = 0;
                    isrefresh = 0;
                } catch (JSONException e) {
                    e.printStackTrace();
                    finishPending();
                }

                break;
            // Handled exactly like the general list; only the endpoint differs.
            case "/Member/engCollectList":
                try {
                    List<ErrorBean> collectBeen = ParseUtils.parseJsonArray(jsonObject.getString("data"), ErrorBean.class);
                    if (collectBeen.size() > 0) {
                        errorBeanList.addAll(collectBeen);
                        d12_d14_d15_errorAdapter.notifyDataSetChanged();
                        if (isload == 1) {
                            mSrv.completeLoadMore();
                        }
                    } else {
                        if (isload == 1) {
                            mSrv.setNoMore(true);
                        }
                    }
                    if (isrefresh == 1) {
                        mSrv.completeRefresh();
                    }
                    isload = 0;
                    isrefresh = 0;
                } catch (JSONException e) {
                    e.printStackTrace();
                    finishPending();
                }
                break;
        }
        // dismiss runs after every response, including refresh and load-more responses that showed
        // no loading dialog.
        dismiss();
    }

    @Override
    protected void fail(String method, String msg, JSONObject jsonObject) {
        // A failed request ends the pending refresh or load-more in the same way a parse error
        // does.
        finishPending();
        dismiss();
    }

    /**
     * A pending load-more is marked no-more here rather than completed. Both flags end at 0,
     * whatever their previous values were.
     */
    private void finishPending() {
        if (isrefresh == 1) {
            mSrv.completeRefresh();
        }
        if (isload == 1) {
            mSrv.setNoMore(true);
        }
        isload = 0;
        isrefresh = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handle is cleared only if it still refers to this instance, so destroying an older
        // instance does not wipe a newer one's reference.
        if (d17Activity == this) {
            d17Activity = null;
        }
    }

    @OnClick(R.id.header_iv_left)
    public void onClick() {
        finish();
    }
}
