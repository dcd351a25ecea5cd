/*
 * Lists a course's videos by section and decides whether a tapped one may play. initView registers
 * a receiver for the purchase action, sets up the list and requests the videos; success fills the
 * list and shows or hides the activity's buy button from allBuy. Tapping a bought or free video
 * sends isBuy, whose answer becomes a play broadcast; tapping a row's buy control opens the pay
 * screen. The course id must come through setArguments before initView runs.
 */
package com.torvero.lzzs.fragment.A2_CourseDetails;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.A2_2_MuluFragemnetAdapter1;
import com.torvero.lzzs.base.BaseFragment;
import com.torvero.lzzs.bean.VideoBean;
import com.torvero.lzzs.bean.VideoTitleBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.receiver.CjReceiver;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.commom.ValidationUtils;
import com.torvero.lzzs.util.customview.view.MyButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class A2_2_MuluFragment extends BaseFragment {
    @Bind(R.id.two_mSrv)
    SuperRecyclerView twoMSrv;
    private A2_2_MuluFragemnetAdapter1 a2_2_muluFragemnetAdapter;

    private List<VideoTitleBean> list;
    /**
     * Group and child of the last tapped video; the isBuy answer reads them to pick which video to
     * send.
     */
    private int index, pos;
    private String fileHost;    //文件地址
    private String id;  //课程id
    private String title;   //课程标题
    private String imgUrl;  //课程图片地址
    /**
     * URL of the video last sent for playing; an isBuy answer with the same URL is refused with a
     * toast.
     */
    private String mCurrentVideoUrl = "";
    private MyButton buy;    //购买
    private CjReceiver buyReceiver; //购买广播

    /**
     * Runs on the looper of the thread creating the fragment; it is handed to CjReceiver, and any
     * message with arg1 equal to 1 re-requests the video list for the current course.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                HttpHelper.videoList(id, A2_2_MuluFragment.this, A2_2_MuluFragment.this);
            }
        }
    };

    @Override
    protected int getResource() {
        return R.layout.fragment_a2_2__mulu;
    }

    @Override
    protected void initView() {
        //购买监听
        buyReceiver = new CjReceiver(mHandler);
        // Listens for action com.torvero.lzzs.ISBUY on the activity; onDestroy unregisters it, so
        // the two must stay paired.
        IntentFilter i = new IntentFilter();
        i.addAction("com.torvero.lzzs.ISBUY");
        getActivity().registerReceiver(buyReceiver, i);
        //购买
        buy = (MyButton) getActivity().findViewById(R.id.buy);
        //视频列表
        list = new ArrayList<>();
        // The adapter shares this list instance, so success can clear and refill it and only call
        // notifyDataSetChanged.
        a2_2_muluFragemnetAdapter = new A2_2_MuluFragemnetAdapter1(getActivity(), list);
        twoMSrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        twoMSrv.setRefreshEnabled(false);
        twoMSrv.setLoadMoreEnabled(false);
        twoMSrv.setAdapter(a2_2_muluFragemnetAdapter);
        HttpHelper.videoList(id, this, this);

    }


    @Override
    protected void success(JSONObject obj, String url, boolean isFormCache) {
        dismiss();
        switch (url) {
            case "/Course/videoList":
                try {
                    // Clearing first makes a reload replace the entries; an empty parsed array
                    // leaves the list empty.
                    list.clear();
                    List<VideoTitleBean> temp = ParseUtils.parseJsonArray(obj.getString("data"), VideoTitleBean.class);
                    if (!ValidationUtils.isEmpty(temp)) {
                        list.addAll(temp);
                    }
                    a2_2_muluFragemnetAdapter.notifyDataSetChanged();

                    // An allBuy of "1" hides the buy button; any other value shows it.
                    if (obj.getString("allBuy").equals("1")) {
                        buy.setVisibility(View.GONE);
                    } else {
                        buy.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case "/Course/isBuy":  //判断是否可以播放视频
                try {
                    // The play URL is fileHost followed by filePath, e.g. "h/" and "v.mp4" give
                    // "h/v.mp4"; asking again for the playing video stops here with a toast.
                    if (mCurrentVideoUrl.equals(obj.getString("fileHost") + obj.getString("filePath"))) {
                        DialogUtils.showLongToast(getActivity(), "您正在播放当前视频，请选择其它视频播放");
                        return;
                    }
                    mCurrentVideoUrl = obj.getString("fileHost") + obj.getString("filePath");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // The broadcast names the child at index and pos and carries myprogress as the
                // seconds already watched.
                Intent intent = new Intent("com.torvero.lzzs.PALY_VIDEO_MYBROADCAST");
                intent.putExtra("url", mCurrentVideoUrl);
                intent.putExtra("vid", list.get(index).getContent().get(pos).getId());
                intent.putExtra("title", list.get(index).getContent().get(pos).getTitle());
                // An empty watchSecond sends 0; otherwise it is parsed as an int, e.g. "95"
                // resumes at 95 seconds.
                if (!ValidationUtils.isEmpty(list.get(index).getContent().get(pos).getWatchSecond())){
                    intent.putExtra("myprogress", Integer.parseInt(list.get(index).getContent().get(pos).getWatchSecond()));
                }else {
                    intent.putExtra("myprogress", 0);
                }

                getActivity().sendBroadcast(intent);

                break;
        }
    }

    @Override
    protected void fail(String url, String errorCode, JSONObject obj) {
        // A failed request also closes the dialog and shows errorCode as the toast text.
        dismiss();
        DialogUtils.showLongToast(getActivity(), errorCode);
    }


    @Override
    protected void initData() {
        a2_2_muluFragemnetAdapter.setOnMuluClick(new A2_2_MuluFragemnetAdapter1.OnMuluClick() {
            @Override
            public void onItemClick(int groupposition, int childposition) {
                index = groupposition;
                pos = childposition;
                if (CommonFunction.isLogin(getActivity())) {
                    // Play is allowed when the video's isBuy or isFree is "1"; only then is the
                    // loading dialog shown.
                    if (list.get(groupposition).getContent().get(childposition).getIsBuy().equals("1") || list.get(groupposition).getContent().get(childposition).getIsFree().equals("1")) {
                        showDialog(getResources().getString(R.string.loading));
                        HttpHelper.isBuy(id, list.get(groupposition).getContent().get(childposition).getId(), A2_2_MuluFragment.this, A2_2_MuluFragment.this);
                    } else {
                        DialogUtils.showLongToast(getActivity(), "您未购买该视频，无法播放");
                    }
                }

            }

            @Override
            public void onItemChildClick(int groupposition, int childposition) {  //点击去购买
                index = groupposition;
                pos = childposition;
                if (CommonFunction.isLogin(getActivity())) {
                    UIController.toA4_PayActivity(getActivity(), id, list.get(groupposition).getContent().get(childposition).getId(), title, list.get(groupposition).getContent().get(childposition).getTitle(), list.get(groupposition).getContent().get(childposition).getThePrice(), imgUrl);
                }

            }
        });
    }

    @Override
    public void setArguments(Bundle bundle) {
        // A6_PalyActivity also calls this from a network answer on the added fragment; once its
        // state is saved the framework refuses new arguments, so only the fields are set.
        if (!isStateSaved()) {
            super.setArguments(bundle);
        }
        // The fields are set even when super.setArguments is skipped, so a new bundle still
        // switches the course used by later videoList and isBuy requests.
        id = bundle.getString("id");
        title = bundle.getString("title");
        imgUrl = bundle.getString("img");
        mCurrentVideoUrl = bundle.getString("url");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (buyReceiver != null) {
            getActivity().unregisterReceiver(buyReceiver);
        }

    }
}
