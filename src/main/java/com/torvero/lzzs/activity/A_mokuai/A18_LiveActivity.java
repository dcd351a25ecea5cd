package com.torvero.lzzs.activity.A_mokuai;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMUser;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.torvero.lzzs.R;
import com.torvero.lzzs.application.MyApplication;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.PayMessage;
import com.torvero.lzzs.im.SimpleUserInfo;
import com.torvero.lzzs.im.TCChatMsgListAdapter;
import com.torvero.lzzs.im.TCFrequeControl;
import com.torvero.lzzs.util.KeyBoardUtil;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 直播间：播放直播流 url，加入 IM 群 group_id 聊天。未购买时同 A19：有试看时长则试看，否则只显示封面和购买按钮。
 */
public class A18_LiveActivity extends BaseActivity implements View.OnClickListener, TIMMessageListener {
    private static final String TAG = A18_LiveActivity.class.getSimpleName();
    private static final int IM_SDK_ACCOUNT_TYPE = 0;// 即时通信sdk账号类型，需替换
    private static final int IM_SDK_APP_ID = 0;// 即时通信sdk应用id，需替换

    private TXCloudVideoView mPlayerView;
    private ImageView mImageErr;//封面
    private View ll_hint;//提示
    private TextView tv_hint_info;
    private View iv_all_screen;//全屏
    private ListView mListViewMsg;//消息列表
    private EditText tv_input_msg;//输入消息

    private TXLivePlayer mLivePlayer;
    private boolean playing;//该播放（已购买或试看中）
    private boolean started;//onStart 与 onStop 之间

    private String buy;//0 没有购买 1购买
    private int trialtime;//试看时长（分钟）
    private String url;//直播流地址
    private String groupId;
    private String zhubo_uid;
    private CountDownTimer countDownTimer;

    protected Handler mHandler = new Handler();
    private TCFrequeControl mMsgFreque;
    private TCChatMsgListAdapter mChatMsgListAdapter;
    private List<SimpleUserInfo> mArrayListChatEntity = new ArrayList<>();
    private TIMConversation mGroupConversation;

    @Override
    protected int getContentViewId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_a18_live;
    }

    @Override
    protected void keyBoard() {

    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        String trial = getIntent().getStringExtra("trialtime");
        trialtime = TextUtils.isEmpty(trial) ? 0 : Integer.valueOf(trial);
        buy = getIntent().getStringExtra("buy");
        url = getIntent().getStringExtra("url");
        zhubo_uid = getIntent().getStringExtra("zhubo_uid");

        ((TextView) findViewById(R.id.header_tv_center)).setText(getIntent().getStringExtra("title"));//直播标题
        // user_num 从 A25 传来是 int，从 A2_3 传来是 String
        Object userNum = getIntent().getExtras() == null ? null : getIntent().getExtras().get("user_num");
        ((TextView) findViewById(R.id.watch_number)).setText(userNum != null
                ? userNum + "人观看" : getIntent().getStringExtra("watchInfo"));

        mPlayerView = (TXCloudVideoView) findViewById(R.id.view_super_player);
        mImageErr = (ImageView) findViewById(R.id.tv_load_errImage);
        ll_hint = findViewById(R.id.ll_hint);
        tv_hint_info = (TextView) findViewById(R.id.tv_hint_info);
        tv_hint_info.setText(getIntent().getStringExtra("timeInfo1"));
        iv_all_screen = findViewById(R.id.iv_all_screen);
        mListViewMsg = (ListView) findViewById(R.id.listView);
        tv_input_msg = (EditText) findViewById(R.id.tv_input_msg);
        findViewById(R.id.header_iv_left).setOnClickListener(this);
        findViewById(R.id.rl_send_msg).setOnClickListener(this);
        findViewById(R.id.buy).setOnClickListener(this);
        iv_all_screen.setOnClickListener(this);

        TIMManager.getInstance().addMessageListener(this);
        mMsgFreque = new TCFrequeControl();
        //限制消息处理频率
        mMsgFreque.init(20, 1);
        mChatMsgListAdapter = new TCChatMsgListAdapter(this, mListViewMsg, mArrayListChatEntity, zhubo_uid);
        mListViewMsg.setAdapter(mChatMsgListAdapter);

        mLivePlayer = new TXLivePlayer(this);
        mLivePlayer.setPlayerView(mPlayerView);
        mLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mLivePlayer.setConfig(new TXLivePlayConfig());

        if ("1".equals(buy)) {
            startLive();
        } else {
            showCover();
        }
        if (trialtime > 0 && "0".equals(buy)) {
            startTrialtime();
        }
    }

    @Override
    protected void initDatas() {
        groupId = getIntent().getStringExtra("group_id");
        if (!MyApplication.isLoginImSdk) {
            LoginImSdk();
        } else {
            joinGroup(groupId);
        }
    }

    private void startLive() {
        ll_hint.setVisibility(View.GONE);
        mImageErr.setVisibility(View.GONE);
        if (!playing && !TextUtils.isEmpty(url)) {
            playing = true;
            if (started) {
                mLivePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
            }
        }
        // 全屏没有试看限制，只对已购买的开放
        iv_all_screen.setVisibility("1".equals(buy) ? View.VISIBLE : View.GONE);
    }

    private void stopLive() {
        if (playing && started && mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        playing = false;
    }

    /**
     * 未购买或试看结束：停止播放，显示封面和购买提示
     */
    private void showCover() {
        stopLive();
        iv_all_screen.setVisibility(View.GONE);
        ll_hint.setVisibility(View.VISIBLE);
        mImageErr.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load("http://media.example:8082" + getIntent().getStringExtra("img")).into(mImageErr);
    }

    /**
     * 试看时间限制
     */
    private void startTrialtime() {
        startLive();
        Logger.i("trialtime==" + trialtime);
        countDownTimer = new CountDownTimer(trialtime * 60 * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (!isFinishing()) {
                    showCover();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * 登录即时通信sdk
     */
    private void LoginImSdk() {
        String usersig = CommonFunction.getLoginInfo(this, "usersig");
        String identifier = CommonFunction.getLoginInfo(this, "identifier");
        imLogin(identifier, usersig);
    }

    public void imLogin(@NonNull String identifier, @NonNull String usersig) {
        final TIMUser user = new TIMUser();
        user.setAccountType(String.valueOf(IM_SDK_ACCOUNT_TYPE));
        user.setAppIdAt3rd(String.valueOf(IM_SDK_APP_ID));
        user.setIdentifier(identifier);
        TIMManager.getInstance().login(IM_SDK_APP_ID, user, usersig, new TIMCallBack() {
            @Override
            public void onSuccess() {
                MyApplication.isLoginImSdk = true;
                joinGroup(groupId);
            }

            @Override
            public void onError(int i, String s) {
                Logger.i("登录即时通信失败==》" + i + s);
                DialogUtils.showLongToast(A18_LiveActivity.this, "聊天室连接失败");
            }
        });
    }

    /**
     * 加入群聊
     */
    public void joinGroup(final String groupId) {
        if (groupId == null) {
            return;
        }
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "加入组群", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.i("加入组群失败==》" + code + desc);
            }

            @Override
            public void onSuccess() {
                mGroupConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
            }
        });
    }

    /**
     * 新消息的回调
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> timMessages) {
        // Skip messages once the room is closing
        if (!isFinishing()) {
            parseIMMessage(timMessages);
        }
        return false;
    }

    private void parseIMMessage(List<TIMMessage> data) {
        if (data.size() > 0 && mGroupConversation != null) {
            mGroupConversation.setReadMessage(data.get(0));
        }
        for (int i = data.size() - 1; i >= 0; i--) {//逆序遍历
            TIMMessage msg = data.get(i);
            for (int j = 0; j < msg.getElementCount(); j++) {
                TIMElem elem = msg.getElement(j);
                if (elem == null) {
                    continue;
                }
                TIMElemType elemType = elem.getType();
                TIMUserProfile senderProfile = msg.getSenderProfile();

                //超出频率限制时不再处理
                if (!mMsgFreque.canTrigger()) break;

                if (elemType == TIMElemType.GroupSystem) {//系统消息
                    TIMGroupSystemElem e = (TIMGroupSystemElem) elem;
                    if (TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE == e.getSubtype()) {
                        DialogUtils.showLongToast(this, "主播退出了直播间");
                    }
                }

                if (msg.getConversation() != null && msg.getConversation().getPeer() != null
                        && TIMConversationType.Group == msg.getConversation().getType()) {
                    if (groupId != null && !groupId.equals(msg.getConversation().getPeer())) {
                        continue;
                    }
                }

                if (elemType == TIMElemType.Text) {
                    handleCustomTextMsg(elem, senderProfile);
                }
            }
        }
    }

    private void handleCustomTextMsg(TIMElem elem, TIMUserProfile senderProfile) {
        try {
            String desc = ((TIMTextElem) elem).getText();
            JSONObject jsonObj = (JSONObject) new JSONTokener(desc).nextValue();
            // 只展示文字聊天消息
            if (jsonObj.getInt("userAction") != 1) {
                return;
            }
            String userId = jsonObj.getString("userId");
            String nickName = jsonObj.getString("nickName");
            if (TextUtils.isEmpty(nickName)) {
                nickName = userId;
            }
            notifyMsg(new SimpleUserInfo(userId, nickName, jsonObj.getString("headPic"), jsonObj.getString("aMessage")));
        } catch (ClassCastException e) {
            //解析出错，展示原始消息
            String userId = senderProfile.getIdentifier();
            String nickName = senderProfile.getNickName();
            if (TextUtils.isEmpty(nickName)) {
                nickName = userId;
            }
            notifyMsg(new SimpleUserInfo(userId, nickName, senderProfile.getFaceUrl(), ((TIMTextElem) elem).getText()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到消息刷新ListView
     */
    private void notifyMsg(final SimpleUserInfo entity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mArrayListChatEntity.size() > 1000) {
                    while (mArrayListChatEntity.size() > 900) {
                        mArrayListChatEntity.remove(0);
                    }
                }
                mArrayListChatEntity.add(entity);
                mChatMsgListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 发送消息
     * text 输入的聊天内容
     */
    public void onTextSend(String text) {
        if (text.length() == 0) {
            return;
        }
        try {
            if (text.getBytes("utf8").length > 160) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        SimpleUserInfo selfInfo = new SimpleUserInfo();
        selfInfo.setContent(text);
        selfInfo.setNickname(getNickname());
        selfInfo.setUserId(CommonFunction.getLoginInfo(this, "current_user_uid"));
        selfInfo.setHeadPic(CommonFunction.getLoginInfo(this, "theFace"));
        notifyMsg(selfInfo);

        sendMessage(1, text);//发送消息
        tv_input_msg.setText("");
        KeyBoardUtil.closeKeybord(tv_input_msg, this);
    }

    private String getNickname() {
        String name = CommonFunction.getLoginInfo(this, "current_user_name");
        if (name == null || name.equals("")) {
            return CommonFunction.getLoginInfo(this, "current_user_phone");
        }
        return name;
    }

    /**
     * 发送信息
     *
     * @param cmd 消息类型
     */
    private void sendMessage(int cmd, String content) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userAction", cmd);
            jsonObj.put("userId", CommonFunction.getLoginInfo(this, "current_user_uid"));
            jsonObj.put("nickName", getNickname());
            jsonObj.put("headPic", CommonFunction.getLoginInfo(this, "theFace"));
            jsonObj.put("aMessage", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cmdContent = jsonObj.toString();

        TIMMessage Nmsg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(cmdContent);
        if (Nmsg.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed");
            return;
        }
        if (mGroupConversation != null) {
            Log.i(TAG, "send cmd : " + cmd + "|" + cmdContent + "|" + mGroupConversation.toString());
            mGroupConversation.sendMessage(Nmsg, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int i, String s) {
                    Log.d(TAG, "sendMessage failed: " + i + "|" + s);
                    DialogUtils.showLongToast(A18_LiveActivity.this, "消息发送失败");
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {

                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        if (playing) {
            mLivePlayer.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
        if (playing) {
            mLivePlayer.stopPlay(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        TIMManager.getInstance().removeMessageListener(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        stopLive();
        mLivePlayer = null;
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
            mPlayerView = null;
        }
    }

    @Override
    protected void success(JSONObject jsonObject, String type, boolean isLoadMore) {

    }

    @Override
    protected void fail(String status, String error, JSONObject jsonObject) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_iv_left://返回
                onBackPressed();
                break;
            case R.id.rl_send_msg://发送聊天消息
                String inputMsg = tv_input_msg.getText().toString().trim();
                if (inputMsg.isEmpty()) {
                    DialogUtils.showLongToast(this, "内容不能为空");
                    return;
                }
                onTextSend(inputMsg);
                break;
            case R.id.iv_all_screen://全屏
                startActivity(new Intent(this, AllScreenActivity.class).putExtra("LiveUrl", url));
                break;
            case R.id.buy://购买
                startActivity(new Intent(this, A22_PayForLiveActivity.class)
                        .putExtra("price", getIntent().getStringExtra("price"))
                        .putExtra("live_id", getIntent().getStringExtra("roomId"))
                        .putExtra("img", getIntent().getStringExtra("img"))
                        .putExtra("timeInfo", getIntent().getStringExtra("timeInfo1"))
                        .putExtra("title", getIntent().getStringExtra("title"))
                        .putExtra("watchInfo", getIntent().getStringExtra("watchInfo"))
                        .putExtra("liveType", getIntent().getStringExtra("liveType"))
                        .putExtra("tid", zhubo_uid));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayMessage message) {
        buy = "1";
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        startLive();
    }
}
