/*
 * Shows the entries returned by the /Course/courseNoteList request in a SuperRecyclerView and
 * reloads them on a com.torvero.lzzs.ISBUY broadcast. setArguments stores the "id" argument.
 * initView registers a CjReceiver built with mHandler, builds the adapter over the shared list and
 * sends the first request with that id. success refills list and notifies the adapter. mHandler
 * repeats the request when a message with arg1 equal to 1 arrives, and onDestroy unregisters the
 * receiver.
 */
package com.torvero.lzzs.fragment.A2_CourseDetails;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.A2_3_JiangyiFragemnetAdapter;
import com.torvero.lzzs.base.BaseFragment;
import com.torvero.lzzs.bean.VideoBean;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.receiver.CjReceiver;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.commom.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class A3_3_JiangyiFragment extends BaseFragment {

    @Bind(R.id.three_mSrv)
    SuperRecyclerView threeMSrv;

    /**
     * The adapter holds this same object, so it is cleared and refilled in place, never
     * reassigned, for notifyDataSetChanged to show new rows.
     */
    private List<VideoBean> list = null;
    private A2_3_JiangyiFragemnetAdapter a2_3_jiangyiFragemnetAdapter;
    /**
     * setArguments must run before initView, which sends the first request with this id.
     */
    private String id;
    private CjReceiver buyReceiver;
    @Override
    protected int getResource() {
        return R.layout.fragment_a3_3__jiangyi;
    }

    @Override
    protected void initView() {
        buyReceiver = new CjReceiver(mHandler);
        IntentFilter buyfilter = new IntentFilter();
        buyfilter.addAction("com.torvero.lzzs.ISBUY");
        // Registered on the host activity; onDestroy pairs it with unregisterReceiver.
        getActivity().registerReceiver(buyReceiver, buyfilter);
        list = new ArrayList<>();
        a2_3_jiangyiFragemnetAdapter = new A2_3_JiangyiFragemnetAdapter(getActivity(),  list);
        threeMSrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Refresh and load-more are off, so reloads come only from initView and the handler.
        threeMSrv.setRefreshEnabled(false);
        threeMSrv.setLoadMoreEnabled(false);
        threeMSrv.setAdapter(a2_3_jiangyiFragemnetAdapter);
        HttpHelper.courseNoteList(id,this, this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void success(JSONObject json, String requestIntentPath, boolean isCache) {
        // Only the courseNoteList path is handled; replies for any other path are ignored.
        switch (requestIntentPath) {
            case "/Course/courseNoteList":
                try {
                    // Cleared on every load so a reload replaces rows instead of appending.
                    // notifyDataSetChanged runs for every result, empty or not.
                    list.clear();
                    // A missing "data" key throws JSONException after the clear, and it is caught
                    // below before notify runs.
                    List<VideoBean> videoBeanList = ParseUtils.parseJsonArray(json.getString("data"), VideoBean.class);
                    if (!ValidationUtils.isEmpty(videoBeanList)) {
                        list.addAll(videoBeanList);

                    }
                    a2_3_jiangyiFragemnetAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;




        }
    }

    @Override
    protected void fail(String result, String requestIntentPath, JSONObject json) {

    }

    @Override
    public void setArguments(Bundle args) {
       super.setArguments(args);
       // args must not be null here; the id is copied once, so later changes to the Bundle are not
       // seen.
       id=args.getString("id");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // buyReceiver is created in initView, so it stays null if no view was ever set up.
        if (buyReceiver != null) getActivity().unregisterReceiver(buyReceiver);
    }

    // Reloads the notes when the purchase broadcast arrives
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only arg1 equal to 1 reloads with the stored id; any other value does nothing.
            switch (msg.arg1) {
                case 1:
                    HttpHelper.courseNoteList(id,A3_3_JiangyiFragment.this, A3_3_JiangyiFragment.this);
                    break;
            }
        }
    };
}
