/*
 * Lists live sessions for one category in a refreshable, paged recycler view, and opens either the
 * live screen or the replay screen when a row is tapped. The arguments given to newInstance set
 * outType and innerType, and both are sent with every classLiveList request. onRefresh and
 * onLoadMore send requests, success appends rows and moves the page forward, and fail only stops
 * the indicators. A PayMessage on the EventBus reloads page 1, and the bus registration runs from
 * initView until onDestroy.
 */
package com.torvero.lzzs.fragment.A25;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.orhanobut.logger.Logger;
import com.torvero.lzzs.R;
import com.torvero.lzzs.activity.A_mokuai.A18_LiveActivity;
import com.torvero.lzzs.activity.A_mokuai.A19_LiveBackActivity;
import com.torvero.lzzs.adapter.A25LiveListAdapter;
import com.torvero.lzzs.base.BaseFragment;
import com.torvero.lzzs.bean.LiveBean;
import com.torvero.lzzs.bean.PayMessage;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseAdapter;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播
 */

public class A25_LiveListFragment extends BaseFragment implements SuperRecyclerView.LoadingListener {

    @Bind(R.id.recyclerView)
    SuperRecyclerView recyclerView;
    /**
     * Rows shown by the adapter; this same list object is given to the adapter, so changes to it
     * show up after notifyDataSetChanged.
     */
    private List<LiveBean> lists =new ArrayList<LiveBean>();
    A25LiveListAdapter adapter;
    private List<LiveBean> liveList;
    /**
     * Next page to request; success raises it only after a non-empty page, so for example after
     * page 1 returns rows it is 2, and if page 2 returns nothing onLoadMore asks for 2 again.
     */
    private int page=1;
    private String outType;
    private String innerType;
    /**
     * param1 is stored as "type" and becomes innerType, while param2 is stored as "outType"; the
     * outType value decides which screen a row tap opens.
     */
    public static A25_LiveListFragment newInstance(String param1, String param2) {
        Bundle args = new Bundle();
        A25_LiveListFragment fragment = new A25_LiveListFragment();
        args.putString("type", param1);
        args.putString("outType", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResource() {
        return R.layout.fragment_a25_livelist;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so PayMessage events reach this fragment
        // for that whole time.
        EventBus.getDefault().register(this);
        outType=getArguments().getString("outType");
        innerType=getArguments().getString("type");
        // The adapter is given outType along with the list, so it can show rows differently for
        // each outer type.
        adapter = new A25LiveListAdapter(getActivity(),lists,outType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setLoadingListener(this);
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void success(JSONObject object, String path, boolean flag) {
        dismiss();
        // completeRefresh is called on every success, whether the request came from a refresh or a
        // load-more.
        if (recyclerView!=null){
            recyclerView.completeRefresh();
        }
        try {
            Log.e("++", "data== "+object.getString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // A JSONException from a missing data field is caught below and leaves the list and
            // page unchanged.
            liveList = ParseUtils.parseJsonArray(object.getString("data"), LiveBean.class);
            Log.e("liveList==",liveList.size()+"");
            // An empty page stops load-more and page stays the same; an empty page 1 clears the rows.
            if (liveList.size()<1){
                if (page==1) {
                    lists.clear();
                    adapter.notifyDataSetChanged();
                }
                recyclerView.completeLoadMore();
            }else {
                // A non-empty page 1 replaces the old rows, and later pages are appended to them.
                if (page==1) {
                    lists.clear();
                }
                lists.addAll(liveList);
                adapter.notifyDataSetChanged();
                // The page moves forward only here, so a failed or empty reply makes the next
                // load-more ask for the same page again.
                page++;
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void fail(String code, String msg, JSONObject object) {
        // Both indicators are stopped whatever kind of request failed, and no message is shown to
        // the user.
        dismiss();
        if (recyclerView != null) {
            recyclerView.completeRefresh();
            recyclerView.completeLoadMore();
        }
    }

    @Override
    protected void initData() {
        Log.e("++", "outType== " +outType +"==innerType== "+ innerType);
        // The dialog is closed by dismiss in success or fail once the first list reply arrives.
        showDialog( getResources().getString(R.string.loading) );
        recyclerView.autoRefresh();
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // A tap does nothing when CommonFunction.isLogin returns false.
                if (!CommonFunction.isLogin(getActivity())) return;
                // The promotion price is used when it is present and not empty; otherwise the
                // normal price is passed on.
                String str;
                if (lists.get(position).getPromotion_price() != null
                        && !lists.get(position).getPromotion_price().isEmpty()) {
                    str = lists.get(position).getPromotion_price();
                } else {
                    str = lists.get(position).getPrice();
                }
                // The time and viewer texts are read from the tapped row's views, so they match
                // what the adapter showed there.
                TextView oneTime= (TextView) view.findViewById(R.id.one_time);
                TextView watch_number= (TextView) view.findViewById(R.id.watch_number);
                String timeInfo=oneTime.getText().toString().trim();
                String watchInfo=watch_number.getText().toString().trim();
                long diff ;
                Long endTime;
                Long currTime = System.currentTimeMillis();
                // Times are multiplied by 1000 to be compared with currentTimeMillis. With a
                // start_time other than "0", diff is the time since the start: a start_time of
                // 1000 gives 1,000,000 ms, and at a current time of 1,005,000 ms diff is 5000.
                // Otherwise diff is the time left until getTime(). A value that is not a number
                // makes parseLong throw NumberFormatException.
                if (lists.get(position).getStart_time() != null && !lists.get(position).getStart_time().equals("0")) {
                    endTime = (Long.parseLong(lists.get(position).getStart_time())) * 1000;
                    Logger.i("lists.get(position).getStart_time()==>"+lists.get(position).getStart_time());
                    diff=currTime-endTime;
                } else {
                    endTime = (Long.parseLong(lists.get(position).getTime())) * 1000;
                    Logger.i("endTime==>" + endTime);
                    diff = endTime - currTime;
                }
                Logger.i("diff==>" + diff);
                // An outType of "2", which LookBackFragment passes, opens the replay screen with
                // the list of replay URLs; any other value, such as the "0" from
                // AppointmentLiveFragment, opens the live screen.
                if (!outType.equals("2")) {
                    Log.e("liveType",lists.get(position).getType());
                    startActivity(new Intent(getActivity(), A18_LiveActivity.class)
                            .putExtra("group_id", lists.get(position).getId())
                            .putExtra("zhubo_uid", lists.get(position).getTid())
                            .putExtra("title",  lists.get(position).getTitle())
                            .putExtra("liveType", lists.get(position).getStatus())
                            .putExtra("buy",  lists.get(position).getBuy())
                            .putExtra("isBuy",  lists.get(position).getIs_buy())
                            .putExtra("img", lists.get(position).getUrl())
                            .putExtra("timeInfo", diff)
                            .putExtra("timeInfo1", timeInfo)
                            .putExtra("watchInfo", watchInfo)
                            .putExtra("price", str)
                            .putExtra("roomId", lists.get(position).getId())
                            .putExtra("url", lists.get(position).getReturnurlA())
                            .putExtra("user_num", Integer.valueOf(lists.get(position).getUser_num()))
                            .putExtra("trialtime", lists.get(position).getTrialtime()));
                } else {
                    startActivity(new Intent(getActivity(), A19_LiveBackActivity.class)
                            .putExtra("group_id", lists.get(position).getId())
                            .putExtra("zhubo_uid",  lists.get(position).getTid())
                            .putExtra("title", lists.get(position).getTitle())
                            .putExtra("img", lists.get(position).getUrl())
                            .putExtra("timeInfo", diff)
                            .putExtra("price", str)
                            .putExtra("watchInfo", watchInfo)
                            .putExtra("roomId", lists.get(position).getId())
                            .putExtra("buy", lists.get(position).getBuy())
                            .putExtra("isBuy",  lists.get(position).getIs_buy())
                            .putExtra("trialtime",lists.get(position).getTrialtime())
                            .putStringArrayListExtra("url", lists.get(position).getBackurl()));
                }

            }
        });
    }

    /**
     * A PayMessage on the bus reloads page 1, so the rows show the new state after a payment
     * message.
     */
    @Subscribe
    public void onEvent(PayMessage event){
        onRefresh();
    }


    @Override
    public void onRefresh() {
        // Resetting page to 1 makes the success handler replace the rows instead of appending.
        page=1;
        HttpHelper.classLiveList(outType,innerType, String.valueOf(page),this,this);
    }

    @Override
    public void onLoadMore() {
        // No page change happens here; the page number was already moved forward by the last
        // non-empty success.
        HttpHelper.classLiveList(outType,innerType, String.valueOf(page),this,this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
