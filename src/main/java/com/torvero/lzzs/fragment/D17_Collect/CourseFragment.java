/*
 * Shows the user's collected courses in a paged list, asking the course-collect endpoint for ten
 * items per page. initView builds the list and adapter and requests page 1; initData adds refresh
 * and load-more listeners that reset or advance the page and request again. The refresh and load
 * flags record which gesture started the pending request. success and fail use them to decide
 * whether to end the refresh indicator, the load-more footer, or neither, and then reset them.
 */
package com.torvero.lzzs.fragment.D17_Collect;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.OneFragmentAdapter;
import com.torvero.lzzs.base.BaseFragment;
import com.torvero.lzzs.bean.CourseBean;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseFragment extends BaseFragment {


    @Bind(R.id.left_mSrv)
    SuperRecyclerView leftMSrv;
    /**
     * Backing list shared with the adapter and changed in place, so the adapter shows changes only
     * after notifyDataSetChanged.
     */
    private List<CourseBean> courseBeanList;
    private OneFragmentAdapter d9_alreadyBuyAdapter;

    /**
     * Page number sent with each request, starting at 1. Refresh resets it to 1, load-more adds
     * one, and success treats page 1 as a replacement rather than an append.
     */
    private int page = 1;
    /**
     * 1 while a pull-to-refresh request is pending, otherwise 0.
     */
    private int refresh = 0;
    /**
     * 1 while a load-more request is pending, otherwise 0.
     */
    private int load = 0;

    @Override
    protected void initView() {

        courseBeanList = new ArrayList<>();
        d9_alreadyBuyAdapter = new OneFragmentAdapter(getActivity(), courseBeanList,1);
        leftMSrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        leftMSrv.setAdapter(d9_alreadyBuyAdapter);


        showDialog(getResources().getString(R.string.loading));
        // Page size and page number are sent as strings. This fragment is passed as both callback
        // arguments, so the response comes back to success or fail.
        HttpHelper.courseCollect("10", page + "", this, this);
    }

    @Override
    protected void initData() {
        leftMSrv.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                refresh = 1;
                HttpHelper.courseCollect("10", page + "", CourseFragment.this, CourseFragment.this);

            }

            @Override
            public void onLoadMore() {
                page += 1;
                load = 1;
                HttpHelper.courseCollect("10", page + "", CourseFragment.this, CourseFragment.this);
            }
        });

    }

    @Override
    protected int getResource() {
        return R.layout.fragment_course;
    }

    @Override
    protected void success(JSONObject json, String url, boolean flag) {
        dismiss();
        switch (url) {
            case "/Member/courseCollect":
                // Page 1 replaces the list. For example, a refresh returning 10 items leaves
                // exactly those 10, not the old items plus 10.
                if (page == 1) {
                    courseBeanList.clear();
                    d9_alreadyBuyAdapter.notifyDataSetChanged();
                }
                try {
                    List<CourseBean> d9_bean = ParseUtils.parseJsonArray(json.getString("data"), CourseBean.class);

                    if (d9_bean.size() > 0) {
                        courseBeanList.addAll(d9_bean);
                        d9_alreadyBuyAdapter.notifyDataSetChanged();

                        if (load==1){
                            leftMSrv.completeLoadMore();
                        }
                    } else {
                        // An empty page during load-more means the end was reached, so the footer
                        // switches to no-more instead of completing.
                        if (load==1) {
                            leftMSrv.setNoMore(true);
                        }
                    }
                    if (refresh == 1) {
                        leftMSrv.completeRefresh();
                    }
                    // Both flags are cleared here so the next response is not taken for an earlier
                    // gesture.
                    load = 0;
                    refresh = 0;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed data field still ends any pending indicator, so the list is not
                    // left in a loading state.
                    if (refresh == 1) {
                        leftMSrv.completeRefresh();
                    }
                    if (load == 1) {
                        leftMSrv.completeLoadMore();
                    }
                    load = 0;
                    refresh = 0;
                }
                break;
        }

    }

    @Override
    protected void fail(String url, String msg, JSONObject json) {
        dismiss();
        if (refresh == 1) {
            leftMSrv.completeRefresh();
        }
        // A failed load-more is shown as the end of the data, without a toast. Other failures,
        // such as the first load or a refresh, show the message as a toast.
        if (load==1) {
            leftMSrv.setNoMore(true);
        } else {
            DialogUtils.showLongToast(getActivity(), msg);

        }
        load = 0;
        refresh = 0;
    }
}
