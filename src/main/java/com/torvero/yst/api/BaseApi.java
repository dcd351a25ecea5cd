/*
 * Entry facade of a chat SDK. The constructor stores the context and publishes the object in the
 * static instance field. onAppStart(appKey) then turns on debug logging if a marker file exists,
 * stores the key, opens the database, derives a device key, starts Yst_TimeService, registers with
 * the server and starts a periodic statistics upload. Most public calls first check hasInit, which
 * needs a non-empty Const.comId, and then delegate to the XMPP helpers or to ListenerManager.
 * Shared state lives in static fields here and in Const, so building a second BaseApi replaces
 * instance while the settings stay shared.
 */
package com.torvero.yst.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;

import com.torvero.yst.api.app.ApiKey;
import com.torvero.yst.api.app.AppExceptionHandler;
import com.torvero.yst.api.app.DevTool;
import com.torvero.yst.api.app.RegServer;
import com.torvero.yst.dao.PutTmtDao;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.dao.beans.SendHideChatTools;
import com.torvero.yst.dao.sys.AppConnDao;
import com.torvero.yst.dao.sys.AppStartInfoDao;
import com.torvero.yst.db.DBHelper;
import com.torvero.yst.db.DBManager;
import com.torvero.yst.listener.ListenerManager;
import com.torvero.yst.listener.ServiceUserList;
import com.torvero.yst.service.Yst_TimeService;
import com.torvero.yst.utils.ApkUtils;
import com.torvero.yst.utils.DateUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.Md5Util;
import com.torvero.yst.utils.NetUtils;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.RoundProgressDialog;
import com.torvero.yst.utils.StringUtils;
import com.torvero.yst.utils.TimeUtil;
import com.torvero.yst.utils.ToastUtils;
import com.torvero.yst.utils.XmlUtils;
import com.torvero.yst.xmpp.XmppChatListener;
import com.torvero.yst.xmpp.XmppConnUtils;
import com.torvero.yst.xmpp.XmppLogin;
import com.torvero.yst.xmpp.XmppSendMsg;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseApi {

    /**
     * Drives the upload timer in onAppStart. It starts at 1 and is reset to 1 once it passes 10,
     * so it cycles through 2..11 between uploads.
     */
    private int cnt_appStartInfo = 1;// 每1分钟+1，统计十分钟，（用于统计时长）
    public Context mContext;
    /**
     * Reassigned by every constructor call, so it always points to the most recently built
     * BaseApi.
     */
    public static BaseApi instance;
    /**
     * Static, so it applies to every instance. While it is true, onAppDestroy keeps the session
     * instead of logging out.
     */
    public static boolean mLongConnectServer = true;

    public Context getContext() {
        return mContext;
    }

    public BaseApi(Context context) {
        mContext = context;
        instance = this;
    }

    /**
     * Debug logging and XMPP debug are turned on only when a file named youkedebug exists under
     * Const.getSDCardPath. A non-null appKey is trimmed before initAppKey stores it, and then the
     * private onAppStart does the remaining setup.
     */
    public void onAppStart(final String appKey) {
        System.out.println("onYouKeAppStart...5.0.0");// 方便在服务器端统计
        AppExceptionHandler.init(mContext);
        File debugFile = new File(Const.getSDCardPath(mContext) + File.separator + "youkedebug");
        if (debugFile.exists()) {
            this.setDebugModel(true);

            Const.setDebugXmpp(true);// 设置链接debug
        }

        initAppKey(appKey == null ? null : appKey.trim());
        this.onAppStart();
    }

    /**
     * Order matters: the database comes first, then initKey, which calls initComId and so fills
     * the Const.comId that hasInit tests. The service, server registration and statistics timer
     * follow.
     */
    private void onAppStart() {
        initDb();
        initKey();
        mContext.startService(new Intent(mContext, Yst_TimeService.class));

        // This branch only logs and changes no behaviour.
        if (!isRunInBackGround()) {
            Lg.debug("不使用推送模式");
            System.out.println("不使用推送模式");
        }

        // 注册到服务器
        Lg.error("注册并登入>>>>");
        new RegServer(mContext).regToServer();

        // 统计
        AppStartInfoDao.getInstance(mContext).onInitStart();
        // TimeUtil(60) calls exec repeatedly, once a minute according to the field comment. Trace:
        // the counter goes 1→2 on the first call and reaches 11 on the tenth. 11 exceeds 10, so it
        // resets to 1 and the upload is posted, which means postAppStatInfo runs on every tenth
        // call.
        new TimeUtil(60) {
            @Override
            public void exec() {
                cnt_appStartInfo++;
                if (cnt_appStartInfo > 10) {
                    cnt_appStartInfo = 1;
                    // The upload is posted to a Handler on the context's main looper, so
                    // postAppStatInfo runs on the main thread whatever thread calls exec.
                    new Handler(mContext.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            postAppStatInfo();
                        }
                    });
                }
            }
        }.start();// 提交统计(每1分钟+1，)
    }

    /**
     * Removes regular files, not sub-directories, that sit directly in the external-storage folder
     * named Const.projectName and are older than 30 days. Nothing happens when external storage is
     * not mounted. This uses the raw external directory rather than Const.getProjectPath.
     */
    private void clearSDCardLongTimeFiles() {
        // 若使用了sd卡
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            // 删除30天前的文件
            long dayTime = DateUtils.getAfterDateByDays(-30).getTime();
            Lg.debug("这天前的都删除:" + new Timestamp(dayTime).toString());

            String bakPath = Environment.getExternalStorageDirectory().toString() + File.separator + Const.projectName;

            Lg.info("清理过期的文件:" + bakPath);
            File bak = new File(bakPath);
            // listFiles returns null when the folder is missing or is not a directory, hence the
            // guard.
            File[] apks = bak.listFiles();
            if (apks != null) {
                for (File f : apks) {
                    if (f.isFile()) {
                        long time = f.lastModified();
                        if (time < dayTime) {
                            Lg.debug("  删除:" + f.getName() + "," + time + "," + new Timestamp(time).toString());
                            // File.delete reports most failures by returning false, and that
                            // result is ignored here. Only a thrown exception, such as a
                            // SecurityException, falls back to deleteOnExit.
                            try {
                                f.delete();
                            } catch (Exception e) {
                                f.deleteOnExit();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化唯一id（类似ICCID、IMEI、IMSI 的作用）
     */
    public void initKey() {
        // Runs first so that Const.comId is resolved before the device key is built.
        initComId();

        // The id comes from DevTool.getImei, or from DevTool.getMyCustImei when that is null. The
        // package name is appended, so the same device yields a different key for each app, and
        // the MD5 of the joined text becomes Const.vilden.
        String comId = DevTool.getImei(mContext);
        if (comId == null) {
            comId = DevTool.getMyCustImei(mContext);
        }
        comId = comId + ApkUtils.getPackageName(mContext);
        Const.vilden = Md5Util.getMD5Str(comId);
    }

    /**
     * A null or blank key leaves the stored comId entry as it is, so a key saved on an earlier
     * launch, or no key at all, remains. A non-blank key overwrites that entry.
     */
    private void initAppKey(String appKey) {
        if (appKey == null || appKey.trim().length() == 0) {
            Lg.info("你使用的是【xml】配置的appKey");
            return;
        }
        Lg.info("你使用的是【代码】配置的appKey！" + appKey);
        XmlUtils.saveToXml(mContext, "comId", appKey);
    }

    private String getComId() {
        return XmlUtils.getFromXml(mContext, "comId", "");
    }

    /**
     * Resolution order: a key saved in XML under comId wins. Otherwise ApiKey.getApiKey_app is
     * asked for the value named Const.API_KEY. If that comes back empty, Const.comId keeps its
     * previous value (null on first load) and hasInit stays false. If it throws, Const.comId is
     * set to "" and hasInit is false as well.
     */
    private void initComId() {
        // 这里用appkey
        String comId = getComId();
        if (comId != null && comId.length() > 0) {
            Const.comId = comId;
            Lg.debug(">>>appkey[compId]:" + Const.API_KEY + "," + Const.comId);
            return;
        }

        try {
            comId = ApiKey.getApiKey_app(mContext, Const.API_KEY);
            Lg.info(Const.API_KEY + ":" + comId);

            if (StringUtils.isEmpty(comId)) {
                System.out.println("AndroidManifest.xml没定义：" + Const.API_KEY);
                Lg.error("AndroidManifest.xml没定义：" + Const.API_KEY);
            } else {
                Const.comId = comId;
                Lg.debug(">>>appkey[compId]:" + Const.API_KEY + "," + Const.comId);
            }
        } catch (Exception e) {
            Lg.error(e);
            showMsg("AndroidManifest.xml没定义：" + Const.API_KEY);
            Const.comId = "";
        }
    }


    public void initDb() {
        // onAppStart calls this first, so DBManager is initialised before the key, service and
        // registration steps.
        DBManager.initializeInstance(DBHelper.getHelper(mContext));
    }

    public void onAppDestroy() {
        // Records the connection state first. It then logs out only when the static
        // mLongConnectServer is false; without an app key, loginOut merely shows a toast.
        new AppConnDao(mContext).updateConn();
        if (!mLongConnectServer) {
            this.loginOut();
        }
    }

    public void onResume() {
        // Paired with onPause; both forward to the same AppStartInfoDao singleton for this
        // context.
        AppStartInfoDao.getInstance(mContext).onResume();// 统计
    }

    public void onPause() {
        AppStartInfoDao.getInstance(mContext).onPause();// 统计
    }


    /**
     * 设置是否是debug模式
     *
     * @param value
     */
    public void setDebugModel(boolean value) {
        // All three logging flags in Const switch together; there is no way here to set one alone.
        Const.debug = value;
        Const.info = value;
        Const.error = value;
    }

    /**
     * 设置推送方式
     *
     * @param value 为true时保存"1"，否则保存"0"
     */
    public void setRunInBackGround(boolean value) {
        // Persisted in XML as "1" or "0", so the choice survives restarts and is read back by
        // isRunInBackGround.
        if (value) {
            XmlUtils.saveToXml(mContext, Const.XMPP_RUN_IN_BACKGROUND, "1");
            Lg.error("你关闭了推送功能!");
        } else {
            XmlUtils.saveToXml(mContext, Const.XMPP_RUN_IN_BACKGROUND, "0");
        }
    }

    public boolean isRunInBackGround() {
        // True only when the stored text is exactly "1". A missing entry defaults to "0" and gives
        // false.
        return "1".equals(XmlUtils.getFromXml(mContext, Const.XMPP_RUN_IN_BACKGROUND, "0")) ? true : false;
    }

    /**
     * 设置链接服务器ip
     *
     * @param ip
     */
    public void setServerIp(String ip) {
        // Both server setters only forward to the XmppConnUtils singleton for this context.
        XmppConnUtils.getInstance(mContext).setServerIp(ip);
    }

    /**
     * 设置链接服务器端口
     *
     * @param port
     */
    public void setServerPort(int port) {
        XmppConnUtils.getInstance(mContext).setServerPort(port);
    }

    protected void postAppStatInfo() {// ~每10分钟
        Lg.info(" 每10分钟提交一次");
        // Skipped silently when no network is connected. The callback ignores the result, so a
        // failed upload is not retried until the next tenth timer call.
        if (NetUtils.getInstance(mContext).isNetworkConnected()) {
            // Concatenating with "" turns a null result into the text "null" instead of passing
            // null to Log and postData.
            String json = "" + SendHideChatTools.getIntance(mContext).getAppStartInfo();
            Lg.info(json);
            PutTmtDao.getIntance(mContext).postData(PutTmtDao.TmtType.total, json, new Yst_BaseDao.IDaoCallback() {

                @Override
                public void exec(boolean isSucess, Object msg) {
                }
            });
        }
    }

    /************************************************* 自身功能 *********************************************/
    // ================================ 注册 ====================================
    public interface RegisterListener {
        /**
         * 注册成功
         */
        void onSucess();

        /**
         * @param code 错误类型, 为0时为未调用api的错误，
         * @param msg
         */
        void onFailed(int code, String msg);
    }

    /**
     * @param map      备用扩展接口
     * @param listener
     */
    public void setRegisterListener(Map<String, String> map, RegisterListener listener) {
        // The listener must be non-null because it is called directly. Code 0 marks an API-usage
        // error, in this case a missing app key.
        if (!this.hasInit()) {
            this.showMsg("没初始化AppKey");
            listener.onFailed(0, "没初始化AppKey");
            return;
        }
    }
    // ================================ 注册 ====================================

    // ================================ 登入 ====================================
    public interface LoginListener {
        /**
         * 登入成功
         */
        void onSucess();

        /**
         * @param code 错误类型, 为0时为未调用api的错误，
         * @param msg
         */
        void onFailed(int code, String msg);
    }

    /**
     * 【重要 】 登入，每一次登入时请调用
     *
     * @param user_name    用户名
     * @param userpassword （密码）
     * @param listener     登入成功后要做的事
     */
    public void login(String user_name, String userpassword, Map<String, String> map, LoginListener listener) {
        // Same guard as the other public calls: without a non-empty Const.comId the listener gets
        // code 0 and nothing else happens. The map argument is not read.
        if (!hasInit()) {
            showMsg("没初始化AppKey");
            listener.onFailed(0, "没初始化AppKey");
            return;
        }
        // Stored globally before the login starts, so Const.sta_userNo holds this name even if the
        // login later fails.
        Const.sta_userNo = user_name;
        XmppLogin.getInstance(mContext).login(user_name, userpassword, listener);
    }

    /**
     * 第二次登入（上次登入过）
     */
    public void login(LoginListener listener) {
        if (!hasInit()) {
            showMsg("没初始化AppKey");
            listener.onFailed(0, "没初始化AppKey");
            return;
        }
        // Drops any current connection first, then asks autoLoginServer to log in again and report
        // to the same listener.
        XmppLogin.getInstance(mContext).disconnect();
        XmppLogin.getInstance(mContext).autoLoginServer(listener);
    }

    // ================================ 退出 ====================================
    public void loginOut() {
        // This guard has no listener, so the toast is the only sign that the call did nothing.
        if (!hasInit()) {
            showMsg("没初始化AppKey");
            return;
        }
        XmppLogin.getInstance(mContext).loginOut();
    }
    // ================================ 退出  ====================================


    // ================================ 发送消息 ====================================
    public interface SendMessageListener {
        /**
         * 在消息发送之前的处理，目的是通知上层应用<br>
         * 将本地的临时id更新为服务器返回的id号
         *
         * @param fromUserNo 自己
         * @param toUserNo   接受方
         * @param msgId      本地临时消息id
         */
        void onBeforeSend(String fromUserNo, String toUserNo, String msgId);

        /**
         * 发送成功
         *
         * @param fromUserNo 自己
         * @param toUserNo   接受方
         * @param msgId      发送时的临时消息id
         */
        void onSucess(String fromUserNo, String toUserNo, String msgId);

        /**
         * 发送失败
         *
         * @param fromUserNo 自己
         * @param toUserNo   接受方
         * @param msgId      发送时的临时消息id
         * @param msg        失败反馈
         */
        void onFailed(String fromUserNo, String toUserNo, String msgId, String msg);
    }

    /***
     * 发送消息:可调用该方法
     *
     * @param fromUserNo 自己
     * @param toUserNo   接受方
     * @param msgType    消息类型:  订单咨询 * <br>
     *                   txt（文字） 文字消息请传空或""
     * @param content    消息内容
     * @param listener
     * @param msgId      本地消息标识
     */
    public void sendMsg(String fromUserNo, String toUserNo, String msgType, String content, SendMessageListener listener, String msgId) {
        // At this point there is no sender, receiver or message id to report, so the failure
        // callback gets empty strings for all three.
        if (!hasInit()) {
            showMsg("没初始化AppKey");
            listener.onFailed("", "", "", "没初始化AppKey");
            return;
        }
        XmppSendMsg.getInstance(mContext).sendMsg(fromUserNo, toUserNo, msgType, content, listener, msgId);
    }

    public void sendHideMsg(String toUserNo, String msg) {
        // Returns silently when not logged in, with no callback of any kind.
        if (!XmppLogin.getInstance(mContext).hasLogin()) {
            return;
        }
        try {
            // A fresh XmppChatListener is built for each call. The two timestamps come from
            // separate System.currentTimeMillis calls and can differ slightly. Exceptions are only
            // printed, so the caller never learns that a send failed.
            XmppChatListener xmppListener = new XmppChatListener(mContext, toUserNo, null);
            String time = System.currentTimeMillis() + "";
            xmppListener.sendMsg(msg, time, "", "" + System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // ================================ 消息发送 ====================================

    // ================================ 商家客服列表 ====================================

    public void getServiceUserList(ServiceUserList listener) {
        // An uninitialised call reports code 0 to the listener, as in the register and login
        // guards.
        if (!hasInit()) {
            showMsg("没初始化AppKey");
            listener.onFailed(0, "没初始化AppKey");
            return;
        }
    }
    // ================================ 客服列表  ====================================

    // ================================ 足迹发送 ====================================

    /**
     * 发送足迹消息
     *
     * @param map
     */
    public void sendTrackMessage(Map<String, String> map) {
        // Without a listener, an uninitialised call only shows a toast.
        if (!hasInit()) {
            showMsg("没初始化AppKey");
            return;
        }
    }
    // ================================ 足迹发送前置聊天 ====================================

    // ================================ 订单发送前置聊天和发送订单消息 ====================================

    /**
     * 发送订单消息
     *
     * @param map
     */
    public void sendOrderMessage(Map<String, String> map) {
        if (!hasInit()) {
            showMsg("没初始化AppKey");
            return;
        }
    }
    // ================================ 订单发送前置聊天和发送订单消息====================================

    /************************************************* end *****************************************************/

    /************************************************* 扩展 *********************************************/
    public interface MessageListener {

        /**
         * * 文本聊天 * 声音聊天 * 图片聊天 * 被踢 * 好友多端登录
         *
         * @param fromUserNo 发送方（我）
         * @param toUserNo   接收方（好友）
         * @param msgType    消息类型 * <br>
         *                   txt（文字） 文字消息请传空或""
         * @param msg        消息内容(vc（声音）url,消息内容,gp（图片）url)
         * @param time       消息时间
         * @param msgId      消息id
         */
        void onSingleChatMsg(String fromUserNo, String toUserNo, String msgType, String msg, String time, String msgId);

        /**
         * * 文本聊天 * 声音聊天 * 图片聊天
         *
         * @param fromUserNo 发送方（我）
         * @param toUserId   接收方（群）
         * @param msgType    消息类型 * <br>
         *                   txt（文字） 文字消息请传空或""
         * @param msg        消息内容(vc（声音）url,消息内容,gp（图片）url)
         * @param time       消息时间
         * @param msgId      消息id
         */
        void onGroupChatMsg(String fromUserNo, String toUserId, String msgType, String msg, String time, String msgId);

        /**
         * 其他消息，用于扩展
         *
         * @param msgId     消息id
         * @param fromIdStr 发送方
         * @param fromType  发送方类型
         * @param msgType   消息类型: 其他消息 * <br>
         * @param msg       消息内容(vc（声音）url,消息内容,gp（图片）url)
         * @param time      消息时间
         */
        void onOtherMsg(String msgId, String fromIdStr, String fromType, String msgType, String msg, String time);

        /**
         * 失败
         *
         * @param errCode
         * @param msg
         */
        void onFailed(String errCode, String msg);

    }

    /**
     * 添加消息监听器
     *
     * @param listener
     */
    public void addMessageListener(MessageListener listener) {
        // The registration is held by the ListenerManager singleton, not by this object, so a
        // listener outlives a replaced BaseApi until the matching remove call is made.
        ListenerManager.getInstance().addMessageListener(listener);
    }

    /**
     * 移除消息监听器
     *
     * @param listener
     */
    public void removeMessageListener(MessageListener listener) {
        ListenerManager.getInstance().removeMessageListener(listener);
    }


    /**
     * 添加消息更新监听
     *
     * @param listener
     */
    public void addListenerMsgUpdate(ListenerManager.ListenerMsgUpdate listener) {
        ListenerManager.getInstance().addListenerMsgUpdate(listener);
    }

    public void removeListenerMsgUpdate(ListenerManager.ListenerMsgUpdate listener) {
        ListenerManager.getInstance().removeListenerMsgUpdate(listener);
    }
    /**
     * 添加网络状态改变监听
     *
     * @param listener
     */
    public void addListenerNetworkStatus(ListenerManager.ListenerNetworkStatus listener) {
        ListenerManager.getInstance().addListenerNetworkStatus(listener);
    }

    /**
     * 删除网络状态改变监听
     *
     * @param listener
     */
    public void removeListenerNetworkStatus(ListenerManager.ListenerNetworkStatus listener) {
        ListenerManager.getInstance().removeListenerNetworkStatus(listener);
    }

    /**
     * Single slot, as with the order-click and remote-login listeners below. Each setter replaces
     * the earlier listener, and passing null clears it.
     */
    LocalListener mLocalListener;

    public static interface LocalListener {
        void onExec(LocalListener mLocalListener);

        void onSucess(double latitude, double longitude, String address);
    }

    public void setListenerLocal(LocalListener listener) {
        mLocalListener = listener;
    }

    public LocalListener getListenerLocal() {
        return mLocalListener;
    }

    /**
     * 未读的消息数据
     *
     */
    public interface IDot2DotNewMessageListener {
        void setNoReadCount(int cnt);
    }

    /**
     * ArrayList keeps duplicates, so adding the same listener twice stores it twice, and remove
     * drops only the first copy.
     */
    private List<IDot2DotNewMessageListener> mDot2DotNewMessageListenerList = new ArrayList<IDot2DotNewMessageListener>();

    public void addDot2DotNewMessageListener(IDot2DotNewMessageListener mDot2DotNewMessageListener) {
        if (mDot2DotNewMessageListenerList != null) {
            mDot2DotNewMessageListenerList.add(mDot2DotNewMessageListener);
        }
    }

    public void removeDot2DotNewMessageListener(IDot2DotNewMessageListener mDot2DotNewMessageListener) {
        if (mDot2DotNewMessageListenerList != null) {
            mDot2DotNewMessageListenerList.remove(mDot2DotNewMessageListener);
        }
    }

    public List<IDot2DotNewMessageListener> getDot2DotNewMessageListenerList() {
        // Returns the live list, not a copy. Iterating it while listeners are added or removed can
        // throw ConcurrentModificationException.
        return mDot2DotNewMessageListenerList;
    }

    // 订单点击事件
    public interface IOrderClickListener {
        void onClick(String product_id, String product_desc, String product_name, String pic);
    }

    private IOrderClickListener mOrderClickListener;

    public void setOrderClickListener(IOrderClickListener listener) {
        mOrderClickListener = listener;
    }

    public IOrderClickListener getOrderClickListener() {
        return mOrderClickListener;
    }

    // 异地登入事件
    public interface ILoginOnOtherDeviceListener {
        /**
         * 被感知登入异常时，出现该错误
         * 
         * @param e
         * 
         * @param code
         */
        void onLoginOnOtherError(Exception e, String code);
    }

    private ILoginOnOtherDeviceListener mLoginOnOtherDeviceListener;

    public void setLoginOnOtherDeviceListener(ILoginOnOtherDeviceListener listener) {
        mLoginOnOtherDeviceListener = listener;
    }

    public ILoginOnOtherDeviceListener getLoginOnOtherDeviceListener() {
        return mLoginOnOtherDeviceListener;
    }

    /**
     * 检查是否初始化放过api
     * 
     * @return
     */
    public boolean hasInit() {
        // Const.comId is static, so this result is shared by every instance. It turns true once
        // initComId has stored a key.
        if (StringUtils.isEmpty(Const.comId)) {
            return false;
        }
        return true;
    }

    public void showMsg(String msg) {
        // Returns quietly when no context is held.
        if (mContext == null) {
            return;
        }
        ToastUtils.showInThread(mContext, msg);
    }

    public static void showToast(Context context, String msg) {
        ToastUtils.showInThread(context, msg);
    }

    public static String getMsg(Context context, String fileName) {
        // With a null context the name itself is returned as the text. Otherwise ResUtils resolves
        // the name to a string resource id and that resource's text is returned.
        if (context == null) {
            return fileName;
        }
        return context.getResources().getString(ResUtils.getStringId(context, fileName));
    }

    /**
     * Static, so one loading dialog is shared by all instances. mRoundProgressContext records
     * which context built it.
     */
    private static RoundProgressDialog mRoundProgressDialog;
    private static Context mRoundProgressContext;

    /*
     * Loading
     */
    public void showLoading(String msg) {
        // Nothing is shown for an Activity that is already finishing.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            Lg.info("Api/hideLoading()>>Activity is finishing!");
            return;
        }
        // A new dialog is built when none exists or the stored one belongs to another context;
        // otherwise only its message changes. show is called only when the dialog is not already
        // showing, so repeated calls reuse a single dialog.
        if (mRoundProgressDialog == null || mRoundProgressContext != mContext) {
            mRoundProgressDialog = RoundProgressDialog.getInstance(mContext, msg, true, null, 0);
            mRoundProgressContext = mContext;
        } else {
            mRoundProgressDialog.setMessage(msg);
        }
        if (!mRoundProgressDialog.isShowing()) {
            mRoundProgressDialog.show();
        }
    }

    public void hideLoading() {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            Lg.info("Api/hideLoading()>>Activity is finishing!");
            return;
        }
        // The reference is cleared only when the dialog was showing. A hidden dialog is kept and
        // reused by the next showLoading from the same context.
        if (mRoundProgressDialog != null) {
            if (mRoundProgressDialog.isShowing()) {
                mRoundProgressDialog.cancel();
                mRoundProgressDialog = null;
            }
        }
    }

    /************************************************* end *****************************************************/

}
