/*
 * Shows a paged list of papers for the course named by the "course" extra. Each page holds 10
 * items, and a header shows the last score. The right header action opens a sort filter popup.
 * initViews builds the adapter and header, and initDatas turns the course title into a type code
 * and asks for page 1. Any other title shows a list and score taken from the extras, with paging
 * turned off. Responses come back through success, which branches on the request path, or through
 * fail. The page, refresh and load fields carry the kind of the pending request from the listeners
 * to these callbacks.
 */
package com.torvero.lzzs.activity.B_mokuai;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.D2_DoAdapter;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.AreaBean;
import com.torvero.lzzs.bean.PaperBean;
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

public class B2_Do_MathActivity extends BaseActivity {
    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.header_tv_right)
    TextView headerTvRight;
    @Bind(R.id.mSrv)
    SuperRecyclerView mSrv;
    private View headerView;
    private TextView grade;
    private D2_DoAdapter d2_doAdapter;
    private List<PaperBean> list;
    private String title, type;
    private PopupWindow popupWindow;
    private List<String> stringList;
    private List<AreaBean> areaBeanList;
    /**
     * Static handle to the running instance, set in initViews and cleared in onDestroy only if it
     * still points to that instance.
     */
    public static Activity b2do_ac;
    /**
     * page is the 1-based page last requested; refresh and load are 1 while a pull-to-refresh or
     * load-more is pending, and both callbacks reset them to 0.
     */
    private int page = 1, refresh = 0, load = 0;
    /**
     * Sort filter id sent with paper requests; it stays empty until an item is picked in the
     * popup.
     */
    private String sortId = "";

    @Override
    protected void beforeView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_b2__do_math;
    }

    @Override
    protected void initViews() {
        b2do_ac = this;
        // The extras must exist and hold "course"; the same title picks the request type in
        // initDatas.
        title = getIntent().getExtras().getString("course");
        headerTvCenter.setText(title);
        headerTvRight.setVisibility(View.VISIBLE);
        headerTvRight.setText("筛选");
        list = new ArrayList<>();
        stringList = new ArrayList<>();
        d2_doAdapter = new D2_DoAdapter(this, list);
        mSrv.setLayoutManager(new LinearLayoutManager(this));
        mSrv.setRefreshEnabled(true);
        mSrv.setLoadMoreEnabled(true);
        mSrv.setAdapter(d2_doAdapter);
        // The recycler's parent supplies layout params, but with false the view is not attached
        // there; the adapter adds it as the list header.
        headerView = getLayoutInflater().inflate(R.layout.header_b2_do, (ViewGroup) mSrv.getParent(), false);
        grade = (TextView) headerView.findViewById(R.id.grade);
        d2_doAdapter.addHeaderView(headerView);
    }

    @Override
    protected void initDatas() {
        showDialog(getResources().getString(R.string.loading));
        // A switch on a String throws if title is null.
        switch (title) {
            case "数学":
                type = "1";
                // The arguments are the type, an empty sort id, page size 10 and the page number
                // as text.
                HttpHelper.paper("1", "", "10", page + "", this, this);
                break;
            case "英语":
                type = "2";
                HttpHelper.paper("2", "", "10", page + "", this, this);
                break;
            case "逻辑":
                type = "3";
                HttpHelper.paper("3", "", "10", page + "", this, this);
                break;
            case "写作":
                //将头布局给删除
                d2_doAdapter.removeHeaderView(headerView);
                type = "4";
                HttpHelper.paper("4", "", "10", page + "", this, this);
                break;
            case "综合能力":
                type = "5";
                HttpHelper.paper("5", "", "10", page + "", this, this);
                break;
            // Any title outside the five cases shows results passed in the "list" and "fenshu"
            // extras, and no paper request is made.
            default:
                //将筛选按钮隐藏掉
                type="search";
                headerTvRight.setVisibility(View.GONE);
                //将数据先清空
                list.clear();
                //头布局不要了
                d2_doAdapter.removeHeaderView(headerView);
                //刷新和加载都没了
                mSrv.setRefreshEnabled(false);
                mSrv.setLoadMoreEnabled(false);
                List<PaperBean> paperBeanList=(List<PaperBean>)getIntent().getExtras().getSerializable("list");
                String fen=getIntent().getExtras().getString("fenshu");
                list.addAll(paperBeanList);
                d2_doAdapter.notifyDataSetChanged();
                grade.setText(fen);
                dismiss();
                break;
        }
        // Sort names are fetched for every title, even when the filter button is hidden.
        HttpHelper.getLibraySort(this, this);
        mSrv.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (type.equals("search")){
                    // The query is re-run by title with page size 10 and page 1; page and refresh
                    // are left unchanged.
                    HttpHelper.search(title,"10","1",B2_Do_MathActivity.this,B2_Do_MathActivity.this);
                }else {
                    page = 1;
                    refresh = 1;
                    HttpHelper.paper(type, sortId, "10", page + "", B2_Do_MathActivity.this, B2_Do_MathActivity.this);
                }
            }

            @Override
            public void onLoadMore() {
                // The page number goes up before the request, so after page 1 a load-more asks for
                // page 2, and success appends because page is no longer 1.
                page++;
                load = 1;
                HttpHelper.paper(type, sortId, "10", page + "", B2_Do_MathActivity.this, B2_Do_MathActivity.this);
            }
        });
    }

    @Override
    protected void success(JSONObject object, String path, boolean flag) {
        switch (path) {
            case "/Writting/getLibrarySort":
                try {
                    // stringList keeps the titles in the same order as areaBeanList, so a popup
                    // position indexes both lists.
                    stringList.clear();
                    areaBeanList = ParseUtils.parseJsonArray(object.getString("data"), AreaBean.class);
                    if (!ValidationUtils.isEmpty(areaBeanList)) {
                        for (AreaBean bean : areaBeanList) {
                            stringList.add(bean.getTitle());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                // paper list and search results
                if (page == 1) {
                    list.clear();
                    d2_doAdapter.notifyDataSetChanged();
                }
                try {
                    List<PaperBean> warmBeen = ParseUtils.parseJsonArray(object.getString("data"), PaperBean.class);
                    if (warmBeen.size() > 0) {
                        list.addAll(warmBeen);
                        d2_doAdapter.notifyDataSetChanged();
                        if (load == 1) mSrv.completeLoadMore();
                    } else {
                        // An empty page during load-more marks the list as having no more items.
                        if (load == 1) mSrv.setNoMore(true);
                    }
                    if (refresh == 1) mSrv.completeRefresh();
                    load = 0;
                    refresh = 0;
                    // This is read last: if "lastscore" is missing, the list is already updated
                    // and the spinners completed, and the catch finds load and refresh already at
                    // 0.
                    grade.setText(object.getString("lastscore"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (refresh == 1) mSrv.completeRefresh();
                    if (load == 1) mSrv.completeLoadMore();
                    load = 0;
                    refresh = 0;
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void fail(String code, String msg, JSONObject object) {
        if (refresh == 1) mSrv.completeRefresh();
        // A failed load-more is marked as no more items without a message; any other failure shows
        // the server message as a toast.
        if (load == 1) mSrv.setNoMore(true);
        else
            DialogUtils.showLongToast(this, msg);
        dismiss();
        load = 0;
        refresh = 0;
    }


    @OnClick({R.id.header_iv_left, R.id.header_tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv_left:
                finish();
                break;
            case R.id.header_tv_right:
                // The popup lists the sort titles collected in success; its item callback picks
                // the matching entry.
                popupWindow = DialogUtils.pullPopupWindow(B2_Do_MathActivity.this, 2, view, stringList, new RecyclerOnItemClick() {
                    @Override
                    public void setOnItemClick(View view, int position) {
                        popupWindow.dismiss();
                        showDialog(getResources().getString(R.string.loading));
                        // A new sort starts again at page 1 so that success replaces the list;
                        // refresh and load stay 0, so no spinner is completed.
                        page = 1;
                        Log.e("setOnItemClick: ", "" + areaBeanList.get(position).getId());
                        // position indexes areaBeanList directly, which depends on stringList
                        // having been built from it in the same order.
                        sortId = areaBeanList.get(position).getLibrarySortId();
                        HttpHelper.paper(type, sortId, "10", page + "", B2_Do_MathActivity.this, B2_Do_MathActivity.this);
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static handle is cleared only if no newer instance has replaced it.
        if (b2do_ac == this) b2do_ac = null;
    }
}
