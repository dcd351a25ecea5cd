/*
 * Decides whether an incoming chat message should produce a notification, then builds the sender
 * name and a summary line and passes them to the single registered INotiCallback. All state is
 * static: mChatNotiID gates delivery, mNotiCallback receives the result, and lastClickTime
 * throttles bursts. Sender names come from the service-user DAO, created lazily on first lookup.
 */
package com.torvero.yst.listener;

import android.content.Context;

import com.torvero.yst.dao.ServiceUsersDao;
import com.torvero.yst.dao.beans.ServiceUserBean;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.xmpp.ChatProtocol;

public class NotiListener {
	/**
	 * If this equals the message's chatId, the message is dropped. Otherwise only the exact value
	 * "isNeedNotify" lets notifications through; null or any other value suppresses them.
	 */
	public static String mChatNotiID;
	// 通知回调
	static INotiCallback mNotiCallback;

	private static ServiceUsersDao dao_servers;

	private static long lastClickTime;

	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Example: the last pass was at 10000 ms and now is 11500, giving a difference of 1500, so
		// the call returns true and lastClickTime stays 10000. At 12100 the difference is 2100, so
		// it passes and lastClickTime becomes 12100.
		if (0 < timeD && timeD < 2000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 显示聊天消息通知
	 * 
	 * @param context
	 * @param chatId
	 *            聊天窗口ID
	 * @param sendID
	 *            发送方ID
	 * @param message
	 */
	public static void showNotification(Context context, String chatId, String sendID, String message, boolean isDot2Dot, Noti_type type) {
		if (mNotiCallback != null && !ChatProtocol.isHideProtocol(message)) {
			if (mChatNotiID != null && mChatNotiID.equals(chatId)) {
				System.out.println("当前在聊天界面，不做任何事情");
				return;
			}
			// Checked after the chatId match, so the sentinel value itself never matches a real
			// chat.
			if ("isNeedNotify".equals(mChatNotiID)) {
				if (isFastDoubleClick()) {
					return;
				}

				// Throttled messages return before the DAO lookup, so a burst within 2 s costs no
				// database reads.
				String sendName = getSendUserName(context, chatId, sendID);
				String msg = getFormatMsg(context, sendName, message);
				// sendID fills the callback's chatInfo parameter, matching INotiCallback's
				// argument order.
				mNotiCallback.noti(chatId, sendID, sendName, msg, type);
			}
		}
	}

	private static String getSendUserName(Context context, String chatId, String sendID) {
		// Used when no user row exists or its name is null or empty.
		String name = "客服";
		if (dao_servers == null) {
			dao_servers = new ServiceUsersDao(context);
		}
		// The lookup is keyed by chatId, not sendID.
		ServiceUserBean user = dao_servers.getUserBean(chatId);
		if (user != null) {
			name = user.name;
			Lg.debug(chatId + "的通知栏姓名:" + name);
			if (name == null || name.length() == 0) {
				name = "客服";
			}
		}
		return name;
	}

	public static void setNotiListener(INotiCallback l) {
		mNotiCallback = l;
	}

	/**
	 * 清空通知
	 * 
	 * @param context
	 */
	public static void clearNotification(Context context) {
		if (mNotiCallback != null) {
			mNotiCallback.clear();
		}
	}

	/**
	 * The checks run in order and the first match wins. For example, an image message yields
	 * "<name> 发来图片" even if it also contains brackets. Protocol messages yield an empty string,
	 * which the callback still receives.
	 */
	private static String getFormatMsg(Context context, String sendName, String msg) {
		String result = "";

		if (ChatProtocol.isImgFile(msg)) {
			result = sendName + " 发来图片";
		} else if (ChatProtocol.isAudioFile(msg)) {
			result = sendName + " 发来语音";
		} else if (ChatProtocol.isVideoFile(msg)) {
			result = sendName + " 发来视频";
		} else if (ChatProtocol.isMapPos(msg)) {
			result = sendName + " 发来位置";
		} else if (msg != null && msg.indexOf("[") != -1 && msg.indexOf("]") != -1) {
			result = sendName + " 发来表情";
		} else if (ChatProtocol.isChatPro(msg)) {
			result = "";
		} else {
			result = sendName + " 发来消息:" + msg;
		}

		return result;
	}

	public enum Noti_type {
		CHAT_SERVER, CHAT_DOT2DOT, CHAT_GROUP
	}

	public interface INotiCallback {
		public void noti(String chatId, String chatInfo, String userName, String msg, Noti_type type);

		public void clear();
	}

}
