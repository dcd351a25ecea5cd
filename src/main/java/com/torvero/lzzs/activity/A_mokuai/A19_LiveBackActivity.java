/*
 * Plays a recorded live session from a list of video URLs beside a group chat. initViews reads the
 * intent extras and registers for EventBus and IM callbacks. It then either starts the player or
 * shows the cover with a hint, adding a timed trial for unbought sessions. initDatas logs into the
 * IM SDK if needed and joins the group, storing mGroupConversation for sending and read marking.
 * Incoming JSON text messages and locally sent ones are appended to a capped chat list on the main
 * thread. A PayMessage event unlocks playback, and onDestroy releases listeners, the timer and the
 * player.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.superplayer.library.SuperPlayer;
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
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 直播回放
 */
public class A19_LiveBackActivity extends BaseActivity implements SuperPlayer.OnNetChangeListener, TIMMessageListener {
    private static final String TAG = A19_LiveBackActivity.class.getSimpleName();
    /**
     * Both values are passed as strings to the TIMUser in imLogin; the app id is also passed as an
     * int to login.
     */
    private static final int IM_SDK_ACCOUNT_TYPE = 0;// 即时通信sdk账号类型，需替换
    private static final int IM_SDK_APP_ID = 0;// 即时通信sdk应用id，需替换

    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.view_super_player)
    SuperPlayer viewSuperPlayer;

    @Bind(R.id.listView)
    ListView mListViewMsg;//消息列表
    @Bind(R.id.input_message)
    RelativeLayout input_message;//输入消息布局
    @Bind(R.id.tv_input_msg)
    EditText tv_input_msg;//输入消息


    @Bind(R.id.dd)
    LinearLayout dahanglan;
    @Bind(R.id.tv_load_errImage)
    ImageView mImageErr;
    @Bind(R.id.ll_hint)
    RelativeLayout ll_hint;//提示
    @Bind(R.id.tv_hint_info)
    TextView tv_hint_info;//提示

    @Bind(R.id.buy)
    TextView tvBuy;//购买，试看结束可以使用购买按钮

    /**
     * Compared with "1" and "0". The PayMessage handler sets it to "1", which also turns on the
     * player lifecycle forwarding in onResume, onPause and onStop.
     */
    private String buy;//0 没有购买 1购买
    private String title;//直播标题
    /**
     * Trial length in minutes: startTrialtime multiplies by 60 000, so 5 gives a 300 000 ms
     * countdown.
     */
    private int trialtime;//试看时长
    private String groupId;
    /**
     * Video segments played in order; index selects the one currently loaded, and onComplete
     * advances it.
     */
    private List<String> url;
    private String zhubo_uid;
    /**
     * Created only in startTrialtime, so it stays null for bought or no-trial sessions; onDestroy
     * null-checks it before cancelling.
     */
    private CountDownTimer countDownTimer;
    @Override
    protected int getContentViewId() {
        // Keeps the screen awake for this window while the video plays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_a19__live_back;
    }

    @Override
    protected void keyBoard() {

    }


    /**
     * Created when the activity is constructed, so it posts to the main thread; notifyMsg uses it
     * so list changes and adapter refreshes happen there whatever thread calls it.
     */
    protected Handler mHandler = new Handler();
    private TCFrequeControl mMsgFreque;
    private TCChatMsgListAdapter mChatMsgListAdapter;
    /**
     * Backing list for mChatMsgListAdapter; it is changed only inside mHandler posts, each
     * followed by notifyDataSetChanged.
     */
    private List<SimpleUserInfo>  mArrayListChatEntity = new ArrayList<>();
    private TIMConversation mGroupConversation;
    private int index = 0;

    /**
     * Splits a comma-separated string, for example "a.mp4,b.mp4" into two entries. An empty string
     * yields null rather than an empty list.
     */
    private List<String> getUrlList(String urlStr) {
        List<String> urlList = new ArrayList<>();
        if(urlStr.isEmpty()) {
            return null;
        }
        urlList.addAll(Arrays.asList(urlStr.split(",")));
        return urlList;
    }

    /**
     * 试看时间限制
     */
    private void startTrialtime(){
        // Seeking is locked for the trial so the countdown cannot be skipped past; the PayMessage
        // handler unlocks it with removeStopSeekBar.
        viewSuperPlayer.setStopSeekBar();
        initPlayer();
        // initViews showed the hint for unbought sessions; it is hidden while the trial plays.
        ll_hint.setVisibility(View.GONE);
        Logger.i("trialtime=="+trialtime);
         // Only the finish matters, so ticks every second do nothing. For example, trialtime 3
         // finishes after 180 000 ms.
         countDownTimer = new CountDownTimer(trialtime*1000*60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Guards against touching views of an activity that is closing, since the timer
                // fires on its own schedule.
                if (!isFinishing()){
                    viewSuperPlayer.stopPlayVideo();
                    viewSuperPlayer.stop();
                    ll_hint.setVisibility(View.VISIBLE);
                    mImageErr.setVisibility(View.VISIBLE);
                    Glide.with(A19_LiveBackActivity.this)
                            .load("http://media.example:8082" + getIntent().getStringExtra("img")).into(mImageErr);
                    // Disabling the image keeps it from taking clicks, so a click listener set by
                    // the player's error handler cannot restart playback after the trial ends.
                    mImageErr.setEnabled(false);
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        // A missing or non-numeric "trialtime" extra throws here, so callers must always supply a
        // number as a string.
        trialtime = Integer.valueOf(getIntent().getStringExtra("trialtime"));
        buy = getIntent().getStringExtra("buy");
        headerTvCenter.setText(getIntent().getStringExtra("title"));//直播标题

        // Read as a string array list extra, not as a comma string.
        url = getIntent().getStringArrayListExtra("url");


        // Registered before the group is joined. Messages that arrive meanwhile find
        // mGroupConversation null, so parseIMMessage skips marking them read.
        TIMManager.getInstance().addMessageListener(this);
        mMsgFreque = new TCFrequeControl();
        //限制消息处理频率
        mMsgFreque.init(20, 1);

        zhubo_uid = getIntent().getStringExtra("zhubo_uid");
        // The adapter reads mArrayListChatEntity directly, so every change must be followed by
        // notifyDataSetChanged.
        mChatMsgListAdapter = new TCChatMsgListAdapter(this, mListViewMsg, mArrayListChatEntity ,zhubo_uid );
        mListViewMsg.setAdapter(mChatMsgListAdapter);
        viewSuperPlayer.setVisibility(View.VISIBLE);
        // A bought session plays at once. Otherwise the cover image and hint are shown instead.
        if (buy.equals("1")){
            initPlayer();
        }else{
            ll_hint.setVisibility(View.VISIBLE);
            mImageErr.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load("http://media.example:8082" + getIntent().getStringExtra("img")).into(mImageErr);
            mImageErr.setEnabled(false);
        }

        // Only unbought sessions with a positive trial start the player. Unbought sessions with
        // trialtime 0 keep only the cover.
        if (trialtime > 0 && buy.equals("0")){
            startTrialtime();
        }
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initDatas() {
         // Must be set before login starts, because imLogin's success callback reads this field to
         // join.
         groupId = getIntent().getStringExtra("group_id");

        // The flag is process-wide and set after the first successful login, so later visits skip
        // straight to joining.
        if(!MyApplication.isLoginImSdk){
            LoginImSdk();
        }else{

            joinGroup(groupId);
        }
    }

    /**
     * 登录即时通信sdk
     */
    private void LoginImSdk() {
        String usersig = CommonFunction.getLoginInfo(this,"usersig");
        String identifier = CommonFunction.getLoginInfo(this,"identifier");
        imLogin(identifier,usersig);
    }
    /**
     * 登录即时通信sdk
     */
    public void imLogin(@NonNull String identifier, @NonNull String usersig) {
        final TIMUser user = new TIMUser();
        user.setAccountType(String.valueOf(IM_SDK_ACCOUNT_TYPE));
        user.setAppIdAt3rd(String.valueOf(IM_SDK_APP_ID));
        user.setIdentifier(identifier);
        // Login is asynchronous. On failure a toast is shown and no retry follows, so
        // mGroupConversation stays null and sends are dropped in sendTIMMessage.
        TIMManager.getInstance().login(IM_SDK_APP_ID, user, usersig, new TIMCallBack() {
                    @Override
                    public void onSuccess() {

                        MyApplication.isLoginImSdk = true;
                        joinGroup(groupId);
                    }

                    @Override
                    public void onError(int i, String s) {
                        Logger.i("登录即时通信失败==》" + i + s);
                        DialogUtils.showLongToast(A19_LiveBackActivity.this, "聊天室连接失败");
                    }
                });
    }

    /**
     * 加入群聊
     */
    public void joinGroup(String groupId) {

        // Without a group id nothing is joined, leaving the conversation null for both sending and
        // read marking.
        if(groupId ==null){
            return;
        }
        String reason = "加入组群";
        TIMGroupManager.getInstance().applyJoinGroup(groupId, reason, new TIMCallBack() {

            @Override
            public void onError(int code, String desc) {
                Logger.i("加入组群失败==》"+code+desc);
            }

            @Override
            public void onSuccess() {
                // The conversation is stored only after a successful join; before that, sending
                // and read marking are skipped.
                mGroupConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
            }
        });

    }


    /**
     * 新消息的回调
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> timMessages) {
        parseIMMessage(timMessages);
        return false;
    }
    /**
     * 处理消息
     */
    private void parseIMMessage(List<TIMMessage> data) {

        // Marks the batch read using its first message, and only once a conversation exists.
        if (data.size() > 0) {
            //设置消息为已读
            if (mGroupConversation != null) {
                mGroupConversation.setReadMessage(data.get(0));
            }
        }
        // Walks from the last list entry to the first, so the entry at index 0 is appended to the
        // chat last.
        for (int i = data.size() - 1; i >= 0; i--) {//逆序遍历
            TIMMessage msg = data.get(i);
            for (int j = 0; j < msg.getElementCount(); j++) {
                if (msg.getElement(j) == null) {
                    continue;
                }

                TIMElem elem = msg.getElement(j);
                //获取当前元素的类型
                TIMElemType elemType = elem.getType();
                msg.getSender();
                TIMUserProfile senderProfile = msg.getSenderProfile();


                //超出频率限制时不再处理
                if (mMsgFreque.canTrigger() == false) break;

                if (elemType == TIMElemType.GroupSystem) {//系统消息
                    TIMGroupSystemElem e = (TIMGroupSystemElem) elem;
                    // A group-deleted system element only shows a toast; playback and the chat
                    // list are left as they are.
                    if (TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE == e.getSubtype()) {
                        DialogUtils.showLongToast(A19_LiveBackActivity.this, "主播退出了直播间");
                    }
                }

                // A group message whose peer differs from groupId is skipped. Non-group messages,
                // and all messages when groupId is null, pass through.
                if(msg.getConversation()!=null && msg.getConversation().getPeer()!=null && TIMConversationType.Group == msg.getConversation().getType() ){
                    if(groupId!=null && !groupId.equals(msg.getConversation().getPeer()) ){
                        continue;
                    }
                }

                if(elemType == TIMElemType.Text){

                    //解析文本消息元素
                    handleCustomTextMsg(elem, senderProfile);
                }
            }
        }
    }

    /**
     * Parses a text element as JSON carrying userAction, userId, nickName, headPic and, for action
     * 1, aMessage. For example,
     * {"userAction":1,"userId":"u1","nickName":"","headPic":"p","aMessage":"hi"} appends "hi"
     * shown under "u1", because an empty nickname falls back to userId. A body that is not a JSON
     * object makes the cast fail, and the raw text is shown with the sender profile as action 1. A
     * missing key raises JSONException and the element is dropped.
     */
    private void handleCustomTextMsg(TIMElem elem, TIMUserProfile senderProfile) {

        try {
            if (elem.getType() != TIMElemType.Text) return;

            String desc = ((TIMTextElem) elem).getText();

            JSONObject jsonObj = (JSONObject) new JSONTokener(desc).nextValue();
            int userAction = jsonObj.getInt("userAction");

            String userId = jsonObj.getString("userId");
            String nickName = jsonObj.getString("nickName");
            if (TextUtils.isEmpty(nickName)) {
                nickName = userId;
            }
            String headPic = jsonObj.getString("headPic");

            // Actions 2 and 3 are forwarded with empty content, but onReceiveMsg displays only
            // action 1.
            switch (userAction) {
                case 1:  // 文字聊天消息
                {
                    String desc2 = jsonObj.getString("aMessage");
                    onReceiveMsg(userAction, new SimpleUserInfo(userId, nickName, headPic, desc2));
                }
                break;
                case 2:
                {
                    onReceiveMsg(userAction, new SimpleUserInfo(userId, nickName, headPic, ""));

                }
                break;
                case 3:
                {
                    onReceiveMsg(userAction, new SimpleUserInfo(userId, nickName, headPic, ""));
                }
                break;
                default:
                    break;
            }
        } catch (ClassCastException e) {
            //解析 出错，展示原始消息
            String userId = senderProfile.getIdentifier();
            String nickName = senderProfile.getNickName();
            String headPic = senderProfile.getFaceUrl();
            String desc = ((TIMTextElem) elem).getText();
            if (TextUtils.isEmpty(nickName)) {
                nickName = userId;
            }
            onReceiveMsg(1, new SimpleUserInfo(userId, nickName, headPic, desc));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 处理用户消息，目前只展示文字消息
     *
     * @param msgType 消息类型
     * @param entity  用户消息
     */
    private void onReceiveMsg(final int msgType, final SimpleUserInfo entity) {
        // Only type 1 reaches the chat list; other types are accepted and ignored.
        switch (msgType) {
            case 1:
                notifyMsg(entity);
                break;
            case 2:
                break;
            case 3:

                break;
            default:
                break;
        }
    }
    /**
     * 收到消息刷新ListView
     */
    private void notifyMsg(final SimpleUserInfo entity) {

        Log.e("++++msg1", entity.toString());
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                // Trims in bulk instead of one at a time: once the list passes 1000 entries
                // (1001), the oldest are removed down to 900, so the add below leaves 901.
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
        // onClick already rejects blank input after trimming; this guards other callers.
        if (text.length() == 0) {
            return;
        }

        try {
            // The limit counts UTF-8 bytes, not characters. A typical Chinese character takes 3
            // bytes, so about 53 of them fit. Longer input shows a toast, returns without sending
            // and keeps the text in the box.
            if (text.getBytes("utf8").length > 160) {
                Toast.makeText(this, "请输入内容",Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        // The message is echoed locally before sending, so it shows even if sending later fails or
        // no conversation exists.
        SimpleUserInfo selfInfo = new SimpleUserInfo();
        selfInfo.setContent(text);
        // Same nickname fallback to phone as in sendMessage, so the local echo and the copy peers
        // receive show the same name.
        String current_user_name = CommonFunction.getLoginInfo(A19_LiveBackActivity.this,"current_user_name");
        if(current_user_name==null || current_user_name.equals("")){
            selfInfo.setNickname(CommonFunction.getLoginInfo(A19_LiveBackActivity.this,"current_user_phone"));
        }else{
            selfInfo.setNickname(current_user_name);
        }

        selfInfo.setUserId(CommonFunction.getLoginInfo(A19_LiveBackActivity.this,"current_user_uid"));
        selfInfo.setHeadPic(CommonFunction.getLoginInfo(A19_LiveBackActivity.this,"theFace"));
        notifyMsg(selfInfo);

        // Type 1 matches the text-chat case that handleCustomTextMsg displays on receiving
        // devices.
        sendMessage(1, text);//发送消息
        tv_input_msg.setText("");
        KeyBoardUtil.closeKeybord(tv_input_msg,A19_LiveBackActivity.this);
    }
    /**
     * 发送信息
     *
     * @param cmd  消息类型
     */
    private void sendMessage(int cmd, String content) {
        // Success needs no action because onTextSend already echoed the message; errors only show
        // a toast.
        sendMessage(cmd, content, new TIMValueCallBack<TIMMessage>() {
           @Override
            public void onError(int i, String s) {
                Log.d(TAG, "sendMessage failed: " + i + "|" + s);
                DialogUtils.showLongToast(A19_LiveBackActivity.this, "消息发送失败");
            }
            @Override
            public void onSuccess(TIMMessage timMessage) {

            }
        });
    }
    /**
     * 发送信息
     *
     * @param cmd  消息类型
     */
    private void sendMessage(int cmd, String content, TIMValueCallBack<TIMMessage> callBack) {
        // The keys mirror what handleCustomTextMsg reads, so other clients of this screen parse
        // the payload as action cmd.
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("userAction", cmd);
            jsonObj.put("userId", CommonFunction.getLoginInfo(A19_LiveBackActivity.this,"current_user_uid"));

            String nickname = CommonFunction.getLoginInfo(A19_LiveBackActivity.this,"current_user_name");
            if(nickname==null || nickname.equals("")){
                jsonObj.put("nickName", CommonFunction.getLoginInfo(A19_LiveBackActivity.this,"current_user_phone"));
            }else{

                jsonObj.put("nickName", nickname);
            }
            jsonObj.put("headPic",CommonFunction.getLoginInfo(A19_LiveBackActivity.this,"theFace"));
            jsonObj.put("aMessage", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cmdContent = jsonObj.toString();
        if (null != mGroupConversation) {
            Log.i(TAG, "send cmd : " + cmd + "|" + cmdContent + "|" + mGroupConversation.toString());
        }

        TIMMessage Nmsg = new TIMMessage();

        TIMTextElem elem = new TIMTextElem();
        elem.setText(cmdContent);
        // A non-zero result means the element was not added. The message is dropped without
        // calling the callback.
        if (Nmsg.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed");
            return;
        }
        sendTIMMessage(Nmsg, callBack);
    }



    private void sendTIMMessage(TIMMessage Nmsg, TIMValueCallBack<TIMMessage> callBack) {


        // With no joined conversation the message is dropped silently; the callback is not called,
        // so no error toast appears.
        if (mGroupConversation != null) {
            mGroupConversation.sendMessage(Nmsg, callBack);
        }
    }


    private void initPlayer() {
        // An empty list leaves the player idle.
        if (url.size() <= 0){
            return;
        }
        viewSuperPlayer.setTitle("");
        // Enables network monitoring and routes changes to onWifi, onMobile, onDisConnect and
        // onNoAvailable.
        viewSuperPlayer.setNetChangeListener(true)
                .setOnNetChangeListener(this)
               .onPrepared(new SuperPlayer.OnPreparedListener() {
                   @Override
                   public void onPrepared() {
                       if (!isFinishing()) {
                           mImageErr.setVisibility(View.GONE);
                           int hour = 0;
                           int minute = 0;
                           int second = 0;
                           // Splits the duration in milliseconds. For example, 3 725 000 gives
                           // hour 1, minute 2 and second 5, shown as "时长1小时2分钟". Seconds never
                           // appear in the text.
                           hour = viewSuperPlayer.getDuration() / (60 * 60 * 1000);
                           minute = (viewSuperPlayer.getDuration() - hour * 60 * 60 * 1000) / (60 * 1000);
                           second = (viewSuperPlayer.getDuration() - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
                           if (hour > 0) {
                               tv_hint_info.setText("时长" + hour + "小时" + minute + "分钟");
                           } else {
                               tv_hint_info.setText("时长" + minute + "分钟");
                           }


                       }
                   }
               })
               .onComplete(new Runnable() {
                   @Override
                   public void run() {
                       if (!isFinishing()) {
                           // Auto-advances: with 3 URLs, completing index 0 or 1 loads the next
                           // one by calling initPlayer again. Finishing index 2 shows the
                           // background image. index is never reset, so the list plays once.
                           if (url.size() > (index + 1)) {
                               index += 1;
                               initPlayer();
                           } else {
                               Glide.with(A19_LiveBackActivity.this).load(R.mipmap.ic_bg).asBitmap().placeholder(R.mipmap.zw_video).into(mImageErr);
                               mImageErr.setVisibility(View.VISIBLE);
                           }
                       }
                   }
               }).onInfo(new SuperPlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {

            }
        }).onError(new SuperPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                if (!isFinishing()) {
                    mImageErr.setVisibility(View.VISIBLE);
                    // After an error the image becomes a retry button that restarts the player.
                    mImageErr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewSuperPlayer.start();
                        }
                    });
                }
            }
        }).setTitle(getIntent().getStringExtra("title")).play(url.get(index), 0);
        viewSuperPlayer.setScaleType("fillParent");
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (viewSuperPlayer != null) {
            // Lifecycle calls reach the player only after purchase; trial playback is not
            // forwarded them.
            if (buy.equals("1")){
                viewSuperPlayer.onResume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (viewSuperPlayer != null) {
            if (buy.equals("1")){
                viewSuperPlayer.onPause();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (viewSuperPlayer != null) {
            if (buy.equals("1")){
                viewSuperPlayer.stop();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are removed first so no EventBus or IM callback touches views after teardown.
        // The timer is cancelled so onFinish cannot fire, and the player is nulled so later null
        // checks skip it.
        EventBus.getDefault().unregister(this);
        TIMManager.getInstance().removeMessageListener(this);
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        if (viewSuperPlayer != null) {
            viewSuperPlayer.stopPlayVideo();
            viewSuperPlayer.stop();
            viewSuperPlayer.clearFocus();
            viewSuperPlayer.release();
            Logger.i("释放资源");
            viewSuperPlayer.onDestroy();
            viewSuperPlayer = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //每次旋转屏幕时触发该方法
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Portrait shows the navigation bar, chat list and input row. Landscape hides them so the
        // video fills the screen.
        if (isPortrait) {//竖屏
            dahanglan.setVisibility(View.VISIBLE);
            mListViewMsg.setVisibility(View.VISIBLE);
            input_message.setVisibility(View.VISIBLE);
        } else {//横屏
            dahanglan.setVisibility(View.GONE);
            mListViewMsg.setVisibility(View.GONE);
            input_message.setVisibility(View.GONE);

        }

        //记得调用该方法
        if (viewSuperPlayer != null) {
            // The player is told too so it can adapt its own layout to the new orientation.
            viewSuperPlayer.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        Logger.i("释放资源");
        // Releasing and nulling the player here means onDestroy's null check skips a second
        // release.
        if (viewSuperPlayer!= null){
            viewSuperPlayer.stopPlayVideo();
            viewSuperPlayer.stop();
            viewSuperPlayer.clearFocus();
            viewSuperPlayer.release();
            viewSuperPlayer.onDestroy();
            viewSuperPlayer = null;
        }
        super.onBackPressed();
        finish();
    }

    @Override
    public void onWifi() {

    }

    @Override
    public void onMobile() {
        // Mobile data pauses playback whether or not the session was bought.
        DialogUtils.showLongToast(this, "当前为手机网络，请留意您的流量");
        if (viewSuperPlayer != null) {
            viewSuperPlayer.onPause();
        }
    }

    @Override
    public void onDisConnect() {
        DialogUtils.showLongToast(this, "网络链接断开");
    }

    @Override
    public void onNoAvailable() {
        DialogUtils.showLongToast(this, "无网络链接");
    }


    @Override
    protected void success(JSONObject jsonObject, String type, boolean isLoadMore) {

    }

    @Override
    protected void fail(String status, String error, JSONObject jsonObject) {

    }

    @OnClick({R.id.rl_send_msg,R.id.header_iv_left})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.header_iv_left://返回
                onBackPressed();
                break;

            case R.id.rl_send_msg://发送聊天消息
                // Blank or whitespace-only input shows a toast and is not sent.
                String inputMsg = tv_input_msg.getText().toString().trim();
                if (inputMsg.isEmpty()){
                    DialogUtils.showLongToast(this,"内容不能为空");
                    return;
                }
                onTextSend(inputMsg);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayMessage message) {
         // Marking the session bought turns on lifecycle forwarding to the player. The trial's
         // seek lock and the hint are removed, and the controls are shown before playback resumes.
         buy = "1";
         mImageErr.setVisibility(View.GONE);
         viewSuperPlayer.removeStopSeekBar();
         viewSuperPlayer.setHideControl(false);
         viewSuperPlayer.showCenterControl(false);
         viewSuperPlayer.start();
         ll_hint.setVisibility(View.GONE);
    }
    @OnClick(R.id.buy)
    void onClickBuy(View view){
        // Passes the price, the room id as live_id, the duration text from the hint as timeInfo
        // and the host uid as tid to the pay screen.
        startActivity(new Intent(A19_LiveBackActivity.this,A22_PayForLiveActivity.class)
                .putExtra("price",getIntent().getStringExtra("price"))
                .putExtra("live_id",getIntent().getStringExtra("roomId"))
                .putExtra("img",getIntent().getStringExtra("img"))
                .putExtra("timeInfo",tv_hint_info.getText().toString())
                .putExtra("title",getIntent().getStringExtra("title"))
                .putExtra("watchInfo",getIntent().getStringExtra("watchInfo"))
                .putExtra("tid",zhubo_uid)
        );
    }
}
