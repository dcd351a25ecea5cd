/*
 * Lists wrong questions for one subject, chosen by the "sort" extra. sort sets the title, and "2"
 * takes its own path: adapter mode 2 and HttpHelper.engWrongList, while any other value uses mode
 * 1 and wrongList with sort. initViews sends the first page itself. initDatas adds the refresh and
 * load-more listeners and a row click that opens D13 with the sheet id plus tid, or lid when sort
 * is "2". success picks a branch by url and replaces the list when page is 1, otherwise appends.
 * success and fail both use isrefresh and isload to stop mSrv's indicators and then reset them.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.support.v7.widget.LinearLayoutManager;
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
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.commom.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class D12_D14_D15_ErrorActivity extends BaseActivity {

    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.mSrv)
    SuperRecyclerView mSrv;
    /**
     * Compared only as a string; a value outside "1" to "5" leaves the title unset but still
     * follows the non-"2" path.
     */
    private String sort;
    private D12_D14_D15_ErrorAdapter d12_d14_d15_errorAdapter;
    private List<ErrorBean> errorBeanList;
    private int page;
    /**
     * isrefresh and isload are each 1 only while their kind of request is in flight, and they tell
     * success, finishPending and fail which mSrv indicator to stop.
     */
    private int isrefresh;
    private int isload;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_d12_d14_d15_error;
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initViews() {
        sort = this.getIntent().getExtras().getString("sort");
        // The dialog opened here is closed at the start of success or the end of fail.
        showDialog(getResources().getString(R.string.loading));
        switch (sort) {
            case "1":
                headerTvCenter.setText("数学错题");
                break;
            case "2":
                headerTvCenter.setText("英语错题");
                break;
            case "3":
                headerTvCenter.setText("逻辑错题");
                break;
            case "4":
                headerTvCenter.setText("写作错题");
                break;
            case "5":
                headerTvCenter.setText("综合错题");
                break;
        }
        errorBeanList = new ArrayList<>();
        // Only sort "2" gets adapter mode 2; every other value, including an unknown one, gets
        // mode 1.
        if (!sort.equals("2")) {
            d12_d14_d15_errorAdapter = new D12_D14_D15_ErrorAdapter(this, errorBeanList, 1);

        } else {
            d12_d14_d15_errorAdapter = new D12_D14_D15_ErrorAdapter(this, errorBeanList, 2);
        }
        mSrv.setLayoutManager(new LinearLayoutManager(this));
        mSrv.setAdapter(d12_d14_d15_errorAdapter);
        // page is set before the first request, so success treats that reply as page 1 and clears
        // the list.
        page = 1;
        if (!sort.equals("2")) {
            HttpHelper.wrongList(sort, "10", page + "", this, this);
        } else {
            HttpHelper.engWrongList("10", page + "", this, this);
        }

    }

    @Override
    protected void initDatas() {

        mSrv.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting page before sending makes the reply replace the list instead of adding
                // to it.
                page = 1;
                isrefresh = 1;
                if (!sort.equals("2")) {
                    HttpHelper.wrongList(sort, "10", page + "", D12_D14_D15_ErrorActivity.this, D12_D14_D15_ErrorActivity.this);
                } else {
                    HttpHelper.engWrongList("10", page + "", D12_D14_D15_ErrorActivity.this, D12_D14_D15_ErrorActivity.this);
                }
            }

            @Override
            public void onLoadMore() {
                // page is raised before sending; after page 1 the first load-more asks for "2".
                page += 1;
                isload = 1;
                if (!sort.equals("2")) {
                    HttpHelper.wrongList(sort, "10", page + "", D12_D14_D15_ErrorActivity.this, D12_D14_D15_ErrorActivity.this);
                } else {
                    HttpHelper.engWrongList("10", page + "", D12_D14_D15_ErrorActivity.this, D12_D14_D15_ErrorActivity.this);
                }
            }
        });

        d12_d14_d15_errorAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object itemData, int position) {
                // For sort "2", navigation needs a lid; when isEmpty reports it empty, a toast is
                // shown instead of opening the next screen.
                if (!sort.equals("2")) {
                    UIController.toD13_ErrorTiDanActivity(D12_D14_D15_ErrorActivity.this, errorBeanList.get(position).getSheetid(), errorBeanList.get(position).getTid(), sort);
                } else {
                    if (!ValidationUtils.isEmpty(errorBeanList.get(position).getLid())) {
                        UIController.toD13_ErrorTiDanActivity(D12_D14_D15_ErrorActivity.this, errorBeanList.get(position).getSheetid(), errorBeanList.get(position).getLid(), sort);
                    } else {
                        DialogUtils.showLongToast(D12_D14_D15_ErrorActivity.this, "未知错误");
                    }
                }
            }
        });
    }

    @Override
    protected void success(JSONObject json, String url, boolean status) {
        // Dismissing first closes the dialog whichever url arrives.
        dismiss();
        // The page-1 clear happens before the url check, so it runs for both endpoints.
        if (page == 1) {
            errorBeanList.clear();
            d12_d14_d15_errorAdapter.notifyDataSetChanged();
        }
        switch (url) {
            case "/Member/wrongList":
                try {
                    List<ErrorBean> errorBeen = ParseUtils.parseJsonArray(json.getString("data"), ErrorBean.class);
                    // An empty page during load-more calls setNoMore so mSrv stops asking; rows
                    // already shown stay.
                    if (errorBeen.size() > 0) {
                        errorBeanList.addAll(errorBeen);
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
                    // On unreadable data, finishPending stops whichever indicator is waiting and
                    // resets both flags.
                    finishPending();
                }
                break;
            // Same handling as the wrongList branch; only the url differs.
            case "/Member/engWrongList":
                try {
                    List<ErrorBean> errorBeen = ParseUtils.parseJsonArray(json.getString("data"), ErrorBean.class);
                    if (errorBeen.size() > 0) {
                        errorBeanList.addAll(errorBeen);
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

    }

    /** Finishes the pending refresh or load-more after an answer that cannot be read. */
    private void finishPending() {
        if (isrefresh == 1) {
            mSrv.completeRefresh();
        }
        if (isload == 1) {
            mSrv.completeLoadMore();
        }
        // Clearing both flags keeps a later first-load-style reply from touching mSrv's
        // indicators.
        isload = 0;
        isrefresh = 0;
    }

    @Override
    protected void fail(String url, String msg, JSONObject object) {
        // The two flags are checked separately; a failed refresh stops its spinner and also shows
        // the message, because isload is 0 at that point.
        if (isrefresh == 1) {
            mSrv.completeRefresh();
        }
        if (isload == 1) {
            // A failed load-more is treated as the end of the list and shows no message.
            mSrv.setNoMore(true);
        } else {
            DialogUtils.showLongToast(this, msg);
        }
        isload = 0;
        isrefresh = 0;
        dismiss();
    }


    @OnClick(R.id.header_iv_left)
    public void onClick() {
        // Closes the screen and returns to the previous one.
        finish();
    }
}
