/*
 * Shows a paged list of past live records that can be opened for replay or deleted. initData
 * builds the adapter over list, makes this fragment the list's refresh and load-more listener, and
 * asks for page 1. Every reply comes back through success or fail, told apart by the request path.
 * page holds the next page to fetch and only moves forward after a non-empty page is appended,
 * while index carries the row chosen for deletion from the confirm click to the delete reply.
 */
package com.torvero.lzzs.fragment.A10;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.torvero.lzzs.R;
import com.torvero.lzzs.activity.A_mokuai.A19_LiveBackActivity;
import com.torvero.lzzs.adapter.A10_LiveRecordAdapter;
import com.torvero.lzzs.base.BaseFragment;
import com.torvero.lzzs.bean.LiveRecordBean;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseAdapter;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class A10_LiveRecordFragment extends BaseFragment implements SuperRecyclerView.LoadingListener {
    @Bind(R.id.mSrv)
    SuperRecyclerView mSrv;

    private A10_LiveRecordAdapter a10_recordAdapter;
    /**
     * Rows shown in the list; the adapter gets this list at construction, and the code edits it in
     * place before each notifyDataSetChanged.
     */
    private List<LiveRecordBean> list;
    /**
     * Last parsed page from the server, replaced on each list reply.
     */
    private List<LiveRecordBean> liveList;
    /**
     * Next page number to request; it starts at 1, and after pages 1 and 2 arrive non-empty it is
     * 3.
     */
    private int page = 1;
    /**
     * Position of the row whose delete request is in flight, read when the delete reply arrives.
     */
    private int index;
    /**
     * Confirm popup for deletion; both the delete reply and a failed delete close it.
     */
    private PopupWindow popupWindow;
    @Override
    protected int getResource() {
        return R.layout.fragment_a10_video_record;
    }
    @Override
    protected void initView() {

    }
    @Override
    protected void initData() {
        list = new ArrayList<>();
        a10_recordAdapter = new A10_LiveRecordAdapter(getActivity(), list);
        mSrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSrv.setLoadingListener(this);
        mSrv.setRefreshEnabled(true);
        mSrv.setLoadMoreEnabled(true);
        mSrv.setAdapter(a10_recordAdapter);
        HttpHelper.getLiveList(String.valueOf(page), this, this);
        //点击查看直播回放
        a10_recordAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, final int position) {
                // Opens the replay screen for the tapped row with its id, title, image and backurl
                // list taken from list at that position; price, buy and trialtime are passed as
                // fixed values.
                startActivity(new Intent(getActivity(), A19_LiveBackActivity.class).putExtra("group_id", list.get(position).getId()).putExtra("zhubo_uid", list.get(position).getId()).putExtra("title", list.get(position).getTitle()).putExtra("img", list.get(position).getUrl()).putExtra("price", "0.00").putExtra("buy", "1").putExtra("trialtime", "0").putStringArrayListExtra("url", list.get(position).getBackurl()));
            }
        });
        a10_recordAdapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(SuperBaseAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.del:    //删除
                        // The first listener cancels by closing the popup. The second stores
                        // position in index, shows the loading dialog and sends the delete
                        // request, which ends in success or fail.
                        popupWindow = DialogUtils.toastPopupWindow(getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                index = position;
                                showDialog(getResources().getString(R.string.loading));
                                HttpHelper.deleteLiveList(list.get(position).getId(), A10_LiveRecordFragment.this, A10_LiveRecordFragment.this);
                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    protected void success(JSONObject object, String path, boolean message) {
        dismiss();
        switch (path) {
            case "/Member/returnliveRecord":
                // unbind sets mSrv to null, so a reply that arrives after the view is gone must
                // skip it.
                if (mSrv != null) {
                    mSrv.completeRefresh();
                }
                try {
                    // Logs the raw data; a failure here only prints the trace, and the parse below
                    // still runs.
                    Log.e("++", "data== " + object.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    liveList = ParseUtils.parseJsonArray(object.getString("data"), LiveRecordBean.class);
                    // An empty page ends load-more and returns before page++, so the next
                    // load-more asks for the same page. An empty page 1 clears list, so an empty
                    // refresh removes the old rows.
                    if (liveList.size() < 1) {
                        if (page == 1) {
                            list.clear();
                            a10_recordAdapter.notifyDataSetChanged();
                        }
                        mSrv.completeLoadMore();
                        return;
                    }
                    // Page 1 replaces the rows and later pages append them; a refresh that returns
                    // 10 rows leaves exactly those 10.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(liveList);
                    a10_recordAdapter.notifyDataSetChanged();
                    page++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "/Member/delLives":  //删除
                // Closes the confirm popup and drops the row at index from the local list without
                // reloading from the server.
                popupWindow.dismiss();
                list.remove(index);
                a10_recordAdapter.notifyDataSetChanged();
                break;
        }
    }
    @Override
    protected void fail(String path, String db, JSONObject errJson) {
        dismiss();
        if ("/Member/delLives".equals(path) && popupWindow != null) {
            popupWindow.dismiss();
        }
        if (mSrv != null) {
            mSrv.completeRefresh();
            mSrv.completeLoadMore();
        }
    }
    @Override
    public void onRefresh() {
        // Restarts paging. Old rows stay until page 1 arrives.
        page = 1;
        HttpHelper.getLiveList(String.valueOf(page), this, this);
    }
    @Override
    public void onLoadMore() {
        // Asks for the page after the last non-empty one; page only advances in success, so a
        // failed request is retried with the same number.
        HttpHelper.getLiveList(String.valueOf(page), this, this);
    }
}
