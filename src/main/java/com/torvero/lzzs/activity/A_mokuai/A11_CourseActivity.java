/*
 * Lists courses for one subject, named by the intent's "course" extra. If the intent also carries
 * a non-empty "list" of CourseBean, that list is shown as-is in one column with paging turned off.
 * Otherwise the subject is mapped to a type id, the first page and the subject's categories are
 * requested, and results fill a two-column grid with refresh, load-more and a category filter
 * popup. success and fail tell the responses apart by URL, and p, load, refresh and sortId carry
 * paging state from a request to its response.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.OneFragmentAdapter;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.CourseBean;
import com.torvero.lzzs.bean.SortBean;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.commom.RecyclerOnItemClick;
import com.torvero.lzzs.util.commom.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class A11_CourseActivity extends BaseActivity {
    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.header_tv_right)
    TextView headerTvRight;
    @Bind(R.id.mSrv)
    SuperRecyclerView mSrv;
    private String accept;
    private int shuaixuan = 0;
    /**
     * The last requested page number. It starts at 1 and resets to 1 on refresh or when a filter
     * is chosen.
     */
    private int p = 1;
    private List<CourseBean> list;
    private List<String> mShaixuanList;
    private List<SortBean> mList;
    private OneFragmentAdapter adapter;
    private String type;
    private String tipWz;
    /**
     * Set to 1 just before a refresh or load-more request, and back to 0 once its courseList
     * response or failure arrives. This way only the matching indicator is stopped.
     */
    private int refresh = 0;
    private int load = 0;
    /**
     * The category id sent with load-more: "0" after a refresh, or the id picked in the popup.
     */
    private String sortId = "0";
    private PopupWindow mShaixuanPop;
    
    @Override
    protected void beforeView() {


    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_a11_course;
    }
    @Override
    protected void initViews() {
        // getExtras() must not be null. In the empty-list branch, accept must not be null either,
        // because equals is called on it.
        list = (List<CourseBean>) getIntent().getExtras().getSerializable("list");
        accept = getIntent().getExtras().getString("course");
        headerTvCenter.setText(accept);
        tipWz = accept;
        if (ValidationUtils.isEmpty(list)) {
            headerTvRight.setText("筛选");
            headerTvRight.setVisibility(View.VISIBLE);
            mShaixuanList = new ArrayList<>();
            list = new ArrayList<>();
            adapter = new OneFragmentAdapter(A11_CourseActivity.this, list, 2);
            mSrv.setLayoutManager(new GridLayoutManager(A11_CourseActivity.this, 2));
            mSrv.setAdapter(adapter);
            showDialog(getResources().getString(R.string.loading));
            if (accept.equals("数学")) {
                type = "1";
                // For example, "数学" maps to type "1". The same type string is passed to both
                // requests, and type is kept for the later refresh, load-more and filter calls.
                HttpHelper.courseList("1", "0", "10", "1", this, this);
                HttpHelper.getCourseSort("1", this, this);

            } else if (accept.equals("英语")) {
                type = "2";
                HttpHelper.courseList("2", "0", "10", "1", this, this);
                HttpHelper.getCourseSort("2", this, this);
            } else if (accept.equals("逻辑")) {
                type = "3";
                HttpHelper.courseList("3", "0", "10", "1", this, this);
                HttpHelper.getCourseSort("3", this, this);
            } else if (accept.equals("写作")) {
                type = "4";
                HttpHelper.courseList("4", "0", "10", "1", this, this);
                HttpHelper.getCourseSort("4", this, this);
            } else if (accept.equals("面试")) {
                type = "5";
                HttpHelper.courseList("5", "0", "10", "1", this, this);
                HttpHelper.getCourseSort("5", this, this);
            } else if (accept.equals("综合")) {
                type = "35";
                HttpHelper.courseList("35", "0", "10", "1", this, this);
                HttpHelper.getCourseSort("35", this, this);
            }
        } else {
            adapter = new OneFragmentAdapter(A11_CourseActivity.this, list, 2);
            mSrv.setLoadMoreEnabled(false);
            mSrv.setRefreshEnabled(false);
            // A list handed in by the caller is shown in a single column with both refresh and
            // load-more turned off.
            mSrv.setLayoutManager(new LinearLayoutManager(A11_CourseActivity.this));
            mSrv.setAdapter(adapter);
        }
    }
    @Override
    protected void initDatas() {
        mSrv.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh sends "0" as the second argument and clears the filter id chosen in the
                // popup. Load-more sends the current filter id.
                p = 1;
                sortId = "0";
                refresh = 1;
                HttpHelper.courseList(type, "0", "10", "" + 1, A11_CourseActivity.this, A11_CourseActivity.this);

            }

            @Override
            public void onLoadMore() {
                p++;

                load = 1;
                HttpHelper.courseList(type, sortId, "10", "" + p, A11_CourseActivity.this, A11_CourseActivity.this);
            }
        });
    }
    @Override
    protected void success(JSONObject response, String url, boolean What) {
        switch (url) {
            case "/Course/courseList":
                try {
                    // p == 1 means a first-page response (from the first load, a refresh or a
                    // filter), which replaces the list; later pages are appended.
                    if (p == 1) {
                        list.clear();
                    }
                    List<CourseBean> newlist = ParseUtils.parseJsonArray(response.getString("data"), CourseBean.class);
                    if (newlist.size() > 0) {
                        list.addAll(newlist);
                        adapter.notifyDataSetChanged();

                        // The load-more spinner is only stopped when this response answers a
                        // load-more request.
                        if (load == 1) {
                            mSrv.completeLoadMore();
                        }
                    } else {
                        // An empty page after a load-more marks the end of the list. An empty
                        // first page shows a toast built from tipWz, and the notify call redraws
                        // the list that was just cleared.
                        if (load == 1) {
                            mSrv.setNoMore(true);
                        }
                        if (p == 1) {
                            DialogUtils.showLongToast(A11_CourseActivity.this, "暂无" + tipWz + "相关课程");
                            adapter.notifyDataSetChanged();

                        }

                    }
                    if (refresh == 1) {
                        mSrv.completeRefresh();
                    }
                    // Both flags are reset after every courseList response, whether or not parsing
                    // succeeded.
                    load = 0;
                    refresh = 0;
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (refresh == 1) {
                        mSrv.completeRefresh();
                    }
                    if (load == 1) {
                        mSrv.completeLoadMore();
                    }
                    load = 0;
                    refresh = 0;
                }
                break;
            case "/Course/getCourseSort":
                try {
                    // The list is cleared first, so a repeated category response does not add the
                    // same titles twice.
                    mShaixuanList.clear();
                    mList = ParseUtils.parseJsonArray(response.getString("data"), SortBean.class);
                    // mShaixuanList[i] holds the title of mList[i]. The popup click depends on
                    // this match to turn a picked title into its category id.
                    for (int i = 0; i < mList.size(); i++) {
                        mShaixuanList.add(mList.get(i).getTitle());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // The popup and the loading dialog close after any successful response, including the
        // category one, whichever response arrives first.
        if(mShaixuanPop != null){
            mShaixuanPop.dismiss();
        }
        dismiss();
    }
    @Override
    protected void fail(String url, String msg, JSONObject response) {
        if(mShaixuanPop != null){
            mShaixuanPop.dismiss();
        }
        if (refresh == 1) {
            mSrv.completeRefresh();
        }
        if (load == 1) {
            mSrv.completeLoadMore();
            // A failed load-more steps the page back. For example, p is 3, load-more raises it to
            // 4, the call fails and p returns to 3, so the next load-more asks for page 4 again.
            if ("/Course/courseList".equals(url) && p > 1) {
                p--;
            }
        }
        load = 0;
        refresh = 0;
        dismiss();
        DialogUtils.showLongToast(A11_CourseActivity.this, msg);
    }
    @OnClick({R.id.header_iv_left, R.id.header_tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv_left:
                finish();
                break;
            case R.id.header_tv_right:
                // The popup is anchored to the tapped label and lists the category titles loaded
                // by getCourseSort.
                mShaixuanPop = DialogUtils.pullPopupWindow(this, 1, view, mShaixuanList, new RecyclerOnItemClick() {
                    @Override
                    public void setOnItemClick(View view, int position) {
                        // Setting p to 1 makes the response replace the list instead of appending
                        // to it.
                        p = 1;
                        showDialog(getResources().getString(R.string.loading));
                        tipWz = mShaixuanList.get(position);
                        // The chosen id is kept so that later load-more pages stay inside this
                        // category; onRefresh sets it back to "0".
                        sortId = mList.get(position).getId();
                        HttpHelper.courseList(type, mList.get(position).getId(), "10", "1", A11_CourseActivity.this, A11_CourseActivity.this);
                    }
                });
                break;
        }
    }
}
