/*
 * Shows the live entries for an "id" argument in one list and opens a player screen for the tapped
 * entry. Each onResume sends classLiveList with that id. success parses the "data" object, tags
 * four groups with type "1" to "4", and merges them in that order into lists, which backs a new
 * LiveListAdapter. The click listener set once in initData reads the tapped entry from that same
 * lists. It starts A19_LiveBackActivity for type "4" and A18_LiveActivity otherwise, passing entry
 * fields, a computed time offset and text read from the row's views.
 */
package com.torvero.lzzs.fragment.A2_CourseDetails;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.orhanobut.logger.Logger;
import com.torvero.lzzs.R;
import com.torvero.lzzs.activity.A_mokuai.A18_LiveActivity;
import com.torvero.lzzs.activity.A_mokuai.A19_LiveBackActivity;
import com.torvero.lzzs.adapter.LiveListAdapter;
import com.torvero.lzzs.base.BaseFragment;
import com.torvero.lzzs.bean.LiveList;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class A2_3_LiveFragment extends BaseFragment {

    @Override
    protected int getResource() {
        return R.layout.fragment_a2_3_live;
    }

    @Bind(R.id.listView)
    ListView listView;
    /**
     * Shared by the adapter and the click handler, so a click position indexes the merged order:
     * getStatus, getNostart_no, getNostart_yes, then getBack.
     */
    private List<LiveList.LiveBean> lists = new ArrayList<>();
    private LiveList liveList;
    /**
     * Replaced by a new instance on every successful load rather than notified.
     */
    LiveListAdapter adapter;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Nothing opens unless CommonFunction.isLogin returns true.
                if (!CommonFunction.isLogin(getActivity())) return;
                String price;
                // A non-empty promotion price wins; null or "" falls back to the regular price, so
                // promotion "" with price "99" passes "99".
                if (lists.get(position).getPromotion_price() != null && !lists.get(position).getPromotion_price().isEmpty()) {
                    price = lists.get(position).getPromotion_price();
                } else {
                    price = lists.get(position).getPrice();
                }

                // These two values come from the clicked row's views, trimmed, not from the bean,
                // so they carry whatever the adapter displayed.
                TextView One_time = (TextView) view.findViewById(R.id.one_time);
                TextView watch_number_info = (TextView) view.findViewById(R.id.watch_number);
                String timeInfo1 = One_time.getText().toString().trim();
                String watchInfo = watch_number_info.getText().toString().trim();
                // Elapsed time since the start, or time remaining until the scheduled time
                Long time;
                long timeInfo;
                // A start time other than null or "0" is read as epoch seconds and scaled to
                // milliseconds, and now minus start is positive once it has begun; start 1000 s at
                // now 1,500,000 ms gives 500,000.
                if (lists.get(position).getStart_time() != null && !lists.get(position).getStart_time().equals("0")) {
                    time = Long.parseLong(lists.get(position).getStart_time()) * 1000;
                    Long nowtime = System.currentTimeMillis();
                    timeInfo = nowtime - time;

                } else {
                    // Without a start time, getTime is read as epoch seconds and the subtraction
                    // is reversed, so the result is positive while that time is still ahead.
                    time = Long.valueOf(Long.parseLong(lists.get(position).getTime()) * 1000);
                    Long nowtime = System.currentTimeMillis();
                    timeInfo = time - nowtime;
                }


                Logger.i("diff==>" + timeInfo);
                // Only entries from getBack are tagged "4" in success; they get the getBackurl
                // list as "url" and no live status.
                if (lists.get(position).getType().equals("4")) {
                    startActivity(new Intent(getActivity(), A19_LiveBackActivity.class)
                            .putExtra("group_id", lists.get(position).getId())
                            .putExtra("zhubo_uid", lists.get(position).getTid())
                            .putExtra("title", lists.get(position).getTitle())
                            .putExtra("img", lists.get(position).getUrl())
                            .putExtra("timeInfo", timeInfo)
                            .putExtra("price", price)
                            .putExtra("watchInfo", watchInfo)
                            .putExtra("roomId", lists.get(position).getId())
                            .putExtra("buy", lists.get(position).getBuy())
                            .putExtra("isBuy", lists.get(position).getIs_buy())
                            .putExtra("trialtime", lists.get(position).getTrialtime())
                            .putStringArrayListExtra("url", lists.get(position).getBackurl()));
                } else {
                    // Types "1" to "3" also pass the status, user count and raw row time text,
                    // with getReturnurlA as a single "url" string; getId fills both "group_id" and
                    // "roomId".
                    startActivity(new Intent(getActivity(), A18_LiveActivity.class)
                            .putExtra("group_id", lists.get(position).getId())
                            .putExtra("zhubo_uid", lists.get(position).getTid())
                            .putExtra("title", lists.get(position).getTitle())
                            .putExtra("liveType", lists.get(position).getStatus())
                            .putExtra("buy", lists.get(position).getBuy())
                            .putExtra("isBuy", lists.get(position).getIs_buy())
                            .putExtra("img", lists.get(position).getUrl())
                            .putExtra("timeInfo", timeInfo)
                            .putExtra("timeInfo1", timeInfo1)
                            .putExtra("watchInfo", watchInfo)
                            .putExtra("price", price)
                            .putExtra("roomId", lists.get(position).getId())
                            .putExtra("url", lists.get(position).getReturnurlA())
                            .putExtra("user_num", lists.get(position).getUser_num())
                            .putExtra("trialtime", lists.get(position).getTrialtime()));
                }
            }
        });

    }

    @Override
    protected void success(JSONObject object, String url, boolean isCache) {
        try {
            // The "data" value is parsed as an object into LiveList; a missing key or parse error
            // lands in the outer catch before lists is touched.
            liveList = ParseUtils.parseJsonObject(object.getString("data"), LiveList.class);
            // Tagging has its own catch so that a failure here still lets the merge below run.
            try {
                for (int i = 0; i < liveList.getStatus().size(); i++) {
                    liveList.getStatus().get(i).setType("1");
                }
                for (int i = 0; i < liveList.getNostart_no().size(); i++) {
                    liveList.getNostart_no().get(i).setType("2");
                }
                for (int i = 0; i < liveList.getNostart_yes().size(); i++) {
                    liveList.getNostart_yes().get(i).setType("3");
                }
                for (int i = 0; i < liveList.getBack().size(); i++) {
                    liveList.getBack().get(i).setType("4");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing first makes each load replace the rows, and the order of the four addAll
            // calls fixes both the screen order and the click positions.
            lists.clear();
            lists.addAll(liveList.getStatus());
            lists.addAll(liveList.getNostart_no());
            lists.addAll(liveList.getNostart_yes());
            lists.addAll(liveList.getBack());
            Log.e("++=", lists.toString());
            // The new adapter wraps the same lists object that the click handler reads.
            adapter = new LiveListAdapter(getActivity(), lists);
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void fail(String code, String url, JSONObject object) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // This runs on every resume, including a return from a player screen, so the list reloads
        // each time; the reply arrives in success or fail.
        HttpHelper.classLiveList(getArguments().getString("id"), this, this);
        super.onResume();
    }
}
