package com.torvero.android.yst;

import android.content.Context;
import android.content.Intent;

import com.torvero.android.yst.ui.chat.ActivityChat;
import com.torvero.android.yst.ui.utils.NotificationManagerUtil;
import com.torvero.yst.api.BaseApi;
import com.torvero.yst.api.Const;
import com.torvero.yst.dao.Chat_BindDao;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.listener.NotiListener;
import com.torvero.yst.listener.TipsListener;
import com.torvero.yst.utils.DateUtils;
import com.torvero.yst.utils.JustRunUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.XmlUtils;
import com.torvero.yst.xmpp.XmppConnUtils;
import com.torvero.yst.xmpp.XmppLogin;

import java.text.ParseException;

public class YoukeApi extends BaseApi {

	public static int notiId = NotificationManagerUtil.notiId;
	/**
	 * Kept 999 above notiId so the tips notification uses its own id.
	 */
	public static int tips_notiId = NotificationManagerUtil.notiId+999;
	protected boolean mHasRegUserInfo;
	private INotiSoundVibrate mNotiSoundVibrate;
	
	private boolean mHasOpenApp=false;

	protected YoukeApi(Context mContext) {
		super(mContext);
	}

	public static YoukeApi getInstance(Context context) {
		// A held instance of another BaseApi type is replaced. Otherwise each call rebinds the
		// existing instance to the newest context.
		if (instance == null || !(instance instanceof YoukeApi)) {
			synchronized (YoukeApi.class) {
				if (instance == null || !(instance instanceof YoukeApi)) {
					instance = new YoukeApi(context);
				}
			}
		} else {
			instance.mContext = context;
		}
		return (YoukeApi) instance;
	}

	public boolean isConnect() {
		return XmppConnUtils.getInstance(mContext).isConnect();
	}

	@Override
	public void onAppStart(String userName) {
		// The flag and both notification hooks are set up before the base start runs, so they are
		// in place for anything it triggers.
		setHasOpenApp(true);
		initActNoti(); // 初始化界面上的通知
		initSysNoti(); // 初始化系统悬浮的提示窗
		super.onAppStart(userName);
	}

	private void setHasOpenApp(boolean hasOpenApp) {
		this.mHasOpenApp = hasOpenApp;
	}
	public boolean isHasOpenApp(){
		return mHasOpenApp;
	}

	public void initSysNoti() {
		NotiListener.setNotiListener(new NotiListener.INotiCallback() {

			@Override
			public void noti(String sendUserId, String sendUserToId,
					String serviceName, String noticeText, NotiListener.Noti_type noti_type) {
				// 客服发的文本消息，直接显示出来，发过来的名字默认为：客服
				if (noticeText != null && noticeText.length() > 0) {
					showNotification(mContext, sendUserId, sendUserToId, serviceName, noticeText, noti_type); // 显示通知
				} else {
					System.out.println("错误： 内容为空！");
				}
			}

			@Override
			public void clear() {
				clearNotification(mContext);
			}
		});
	}

	// 在这里能能设置系统消息的铃声震动
	public void showNotification(Context context, String sendUserId, String sendUserToId, String serviceName,String noticeText, NotiListener.Noti_type noti_type) {
		String title = context
				.getString(ResUtils.getStringId(context, "yst_app_name"));
		Intent intent = new Intent(context, ActivityChat.class);
		intent.putExtra("no",sendUserId);//userNo
		intent.putExtra("name",serviceName);
		intent.putExtra("sendUserId",sendUserId);
		intent.putExtra("touid",sendUserToId);
		intent.putExtra("online","1");//onlineFlag
		intent.putExtra("clearNotiId",notiId);
		Lg.debug("  _____Send to notification intent:"+sendUserId+","+serviceName+","+noticeText);
		// t标志是否为打启消息，如果不是，则需要登录获取数据之后，再跳转到消息界面
		if (sendUserId.startsWith("op")||noti_type==NotiListener.Noti_type.CHAT_SERVER) {//t
			intent.putExtra("1","0");// 有打启消息 0 不需要跳到聊天界面，则为1消息列表
		} else {
			intent.putExtra("1","1");
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String sound = XmlUtils.getFromXml(mContext,"sound", "1");//开启声音
		String vibrate = XmlUtils.getFromXml(mContext,"vibrate", "1"); // 1 为开启振动，0为关闭振动
		boolean sound_b = ("1".equals(sound));
		boolean vibrate_b = ("1".equals(vibrate));
		
		// When a callback is set, its values win over the stored settings and are written back, so
		// the stored "sound"/"vibrate" keys follow the callback. Without a callback, a missing key
		// reads as "1", which means on.
		if (getNotiSoundVibrate() != null) {

			boolean test_sound_b = getNotiSoundVibrate().getSound();
			boolean test_vibrate_b = getNotiSoundVibrate().getVibrate();
			if(test_sound_b != sound_b || test_vibrate_b != vibrate_b) {
				sound_b = test_sound_b;
				vibrate_b = test_vibrate_b;
				
				if(sound_b) {
					XmlUtils.saveToXml(mContext,"sound", "1");
				}
				else {
					XmlUtils.saveToXml(mContext,"sound", "0");
				}
				
				if(vibrate_b) {
					XmlUtils.saveToXml(mContext,"vibrate", "1");
				}
				else {
					XmlUtils.saveToXml(mContext,"vibrate", "0");
				}
			}
		}
		postPushNotification(intent, noticeText,title, sound_b, vibrate_b, 0);
	}
	
	// 弹出系统悬浮窗
	public void postPushNotification(Intent intent,String noticeText,String title,boolean sound,boolean vibrate,int color){
		NotificationManagerUtil.getInstance(mContext).postPushNotification(intent,noticeText,title,sound,vibrate,color);
	}

	// 弹出系统悬浮窗提示信息
	public void postPushNotification(Intent intent,String noticeText,String title,boolean sound,boolean vibrate){
		NotificationManagerUtil.getInstance(mContext).postPushNotification(intent,noticeText,title,sound,vibrate,0);
	}

	// 清除系统通知
	public void clearNotification(Context context) {
		// This cancels every notification posted through the manager, not only notiId.
		NotificationManagerUtil.getInstance(mContext).cancelAll();
	}
	
	public static interface INotiSoundVibrate {
		public boolean getSound();
		public boolean getVibrate();
	}
	
	// 设置开启声音和震动
	public void setNotiSoundVibrate(INotiSoundVibrate notiSoundVibrate) {
		this.mNotiSoundVibrate = notiSoundVibrate;
	}
	
	public INotiSoundVibrate getNotiSoundVibrate() {
		return mNotiSoundVibrate;
	}

	public void initActNoti() {
		if (TipsListener.mActivityNotiCallbackList.size() > 0)// 说明已经通知了登录成功
			return;
	}

	protected boolean isEmpty(String str) {
		// Null, blank and the literal "null" in any case all count as empty. For example, " NULL "
		// gives true.
		return str == null || str.trim().length() == 0
				|| "null".equalsIgnoreCase(str.trim());
	}

	/**
	 * 设置已登录，已聊天
	 */
	public void setHasRegUserInfo() {
		mHasRegUserInfo = true;
	}
	/**
	 * 设置未登录
	 */
	public void setUnRegUserInfo() {
		mHasRegUserInfo = false;
	}

	/*
	 * 绑定个人信息
	 */
	public void bindUid(String uid,String username,String info1,String info2,String info3,String info4,String info5,Yst_BaseDao.IDaoCallback callBak)
	{
		Lg.debug("点对点--绑定..."+uid);
		if (mContext == null) {
			return;
		}

		// The checks are untrimmed, so a blank-but-nonempty id or name passes.
		if (uid == null || uid.length() == 0) {
			Lg.error("绑定失败：用户id不能为空！");
			System.out.println("绑定失败：用户id不能为空！");
			return;
		}
		if (username == null || username.length() == 0) {
			Lg.error("绑定失败：用户名称不能为空！");
			System.out.println("绑定失败：用户名称不能为空！");
			return;
		}
		//每次登陆清除已加载的商品信息和订单
		clearGoodsCache();
		//每次进来，清除系统通知
		clearNotification(mContext);
		Chat_BindDao.getIntance(mContext).postData(uid, username,info1,info2,info3,info4,info5, callBak);

		sendHideMsg("onoffline_server","{\"type\":\"unbind\",\"data\":{\"sendToUser\":\"\",\"kind\":\"android\"}}");

	}
	
	public void clearGoodsCache(){
		XmlUtils.saveToXml(mContext,"GOODS_TITLE","");
		XmlUtils.saveToXml(mContext,"ORDER_TITLE","");

		try {
			// Sets the last-run mark of "refresh_msg_userlist" to 1900-01-01, far in the past, so
			// a later check sees that refresh as due. If the date fails to parse, the mark is left
			// as it was.
			JustRunUtils.setJustHasRun(mContext,"refresh_msg_userlist", DateUtils.parseDateTime("1900-01-01"));
		} catch (ParseException e) {
		}

	}
	
	public boolean hasRegSucess() {
		if (isEmpty(Const.sta_userNo)) {
			// Fills the shared user number from the XMPP login id only when it is empty. If that
			// is still empty, this logs and returns false.
			Const.sta_userNo = XmppLogin.getInstance(mContext).getLoginId();
			if (isEmpty(Const.sta_userNo)) {
				Lg.error("登录帐号还没始化好，检查是否注册失败了! ");
			}
		}
		return !(isEmpty(Const.sta_userNo));
	}
	
}
