/*
 * A process-wide singleton that keeps four separate callback lists: message updates, chat
 * messages, message changes and network/connection status. Each list has its own add, single
 * remove and clear-all methods. Each notify method walks its list in registration order and calls
 * every listener synchronously on the caller's thread. Events are never queued or replayed, so a
 * listener registered after an event misses it.
 */
package com.torvero.yst.listener;

import com.torvero.yst.api.BaseApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ListenerManager {
	/**
	 * Volatile so a thread reading the field outside the lock sees a fully constructed instance in
	 * the double-checked locking below.
	 */
	private static volatile ListenerManager instance;

	List<ListenerMsgUpdate> mList_MsgUpdate = new ArrayList<ListenerMsgUpdate>();
	List<BaseApi.MessageListener> msgListener = new ArrayList<BaseApi.MessageListener>();


	public static ListenerManager getInstance() {
		// The outer check skips locking once the instance exists. The inner check stops two
		// threads that both passed the outer check from creating two instances.
		if (instance == null) {
			synchronized (ListenerManager.class) {
				if (instance == null) {
					instance = new ListenerManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Private so getInstance is the only way to obtain the manager.
	 */
	private ListenerManager() {

	}

	public void notiChg_MsgUpdate(JSONObject jdata, int count) {
		for (ListenerMsgUpdate lister : mList_MsgUpdate) {
			// String concatenation converts the arguments. A null jdata arrives as "null", and a
			// count of 3 arrives as "3", so listeners get exactly two strings.
			lister.notiChg(jdata + "", count + "");
		}
	}

	public void addListenerMsgUpdate(ListenerMsgUpdate listener) {
		// Duplicates are not filtered, so a listener added twice is called twice per event.
		// ArrayList.remove(Object) removes only the first equal entry.
		mList_MsgUpdate.add(listener);

	}

	public void removeListenerMsgUpdate(ListenerMsgUpdate listener) {
		mList_MsgUpdate.remove(listener);

	}

	/**
	 * 移除全部
	 */
	public void removeListenerMsgUpdate() {
		mList_MsgUpdate.clear();
	}

	public void addMessageListener(BaseApi.MessageListener listener) {
		msgListener.add(listener);
	}

	public void removeMessageListener(BaseApi.MessageListener listener) {
		msgListener.remove(listener);
	}

	/* 移除全部 */
	public void removeMessageListener() {
		msgListener.clear();
	}

	/**
	 * Passes the same arguments unchanged to every registered BaseApi.MessageListener. Group,
	 * other and failure events below follow the same pattern.
	 */
	public void onSingleChatMsg(String chatId, String sendId, String msg, String count, String date, String chatInfo) {
		for (BaseApi.MessageListener listener : msgListener) {
			listener.onSingleChatMsg(chatId, sendId, msg, count, date, chatInfo);
		}
	}

	public void onGroupChatMsg(String roomId, String sendId, String roomName, String msg, String date, String chatInfo) {
		for (BaseApi.MessageListener listener : msgListener) {
			listener.onGroupChatMsg(roomId, sendId, roomName, msg, date, chatInfo);

		}
	}

	public void onOtherMsg(String title, String msg, String date, String id, String info, String chatInfo) {
		for (BaseApi.MessageListener listener : msgListener) {
			listener.onOtherMsg(title, msg, date, id, info, chatInfo);

		}
	}

	public void onFailed(String error, String chatInfo) {
		for (BaseApi.MessageListener listener : msgListener) {
			listener.onFailed(error, chatInfo);
		}
	}

	// ////////////////////消息更新/////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 消息监听类
	 */
	public interface IListener_Noti {
		/**
		 * Varargs, so the number and meaning of the strings depend on the caller.
		 * notiChg_MsgUpdate always sends two.
		 */
		public void notiChg(String... msgs);
	}

	/**
	 * A separate subtype, so message-update listeners live in mList_MsgUpdate apart from
	 * mListenerMsgChg, even though both receive notiChg.
	 */
	public interface ListenerMsgUpdate extends IListener_Noti {
	}

	List<IListener_Noti> mListenerMsgChg = new ArrayList<IListener_Noti>();

	public void addListenerMsgChg(IListener_Noti mListener) {
		mListenerMsgChg.add(mListener);
	}

	public void removeListenerMsgChg(IListener_Noti mListener) {
		mListenerMsgChg.remove(mListener);
	}

	public void removeListenerMsgChg() {
		mListenerMsgChg.clear();

	}

	/**
	 * The varargs array is handed to each listener as is, so every listener sees the same array
	 * object.
	 */
	public void notiChg_MsgChg(String... msgs) {
		for (IListener_Noti mListener : mListenerMsgChg) {
			mListener.notiChg(msgs);
		}
	}

	// //////////服务状态//////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 服务监听类
	 */
	public interface ListenerNetworkStatus {
		// 网络设置的消息
		public void onNetworkOpen();

		public void onNetworkClose();

		// 服务连接的消息
		public void onConnecting();

		public void onConnectSucess();

		public void onConnectFailed();

		// 登录的消息
		public void onLogining();

		public void onLoginSucess();

		public void onLoginFailed();

	}

	/**
	 * Each status method calls only its own callback. Callers choose which of the eight states to
	 * report and in what order.
	 */
	public void notiNetworkOpen() {
		for (ListenerNetworkStatus mListener : mListenerNetworkStatus) {
			mListener.onNetworkOpen();
		}
	}

	public void notiNetworkClose() {
		for (ListenerNetworkStatus mListener : mListenerNetworkStatus) {
			mListener.onNetworkClose();
		}
	}

	public void notiConnecting() {
		for (ListenerNetworkStatus mListener : mListenerNetworkStatus) {
			mListener.onConnecting();
		}
	}

	public void notiConnectSucess() {
		for (ListenerNetworkStatus mListener : mListenerNetworkStatus) {
			mListener.onConnectSucess();
		}
	}

	public void notiConnectFailed() {
		for (ListenerNetworkStatus mListener : mListenerNetworkStatus) {
			mListener.onConnectFailed();
		}
	}

	public void notiLogining() {
		for (ListenerNetworkStatus mListener : mListenerNetworkStatus) {
			mListener.onLogining();
		}
	}

	public void notiLoginSucess() {
		for (ListenerNetworkStatus mListener : mListenerNetworkStatus) {
			mListener.onLoginSucess();
		}
	}

	public void notiLoginFailed() {
		for (ListenerNetworkStatus mListener : mListenerNetworkStatus) {
			mListener.onLoginFailed();
		}
	}

	/**
	 * Declared below the methods that use it, but instance field initializers run at construction,
	 * so the list exists before any notify call.
	 */
	List<ListenerNetworkStatus> mListenerNetworkStatus = new ArrayList<ListenerNetworkStatus>();

	public void addListenerNetworkStatus(ListenerNetworkStatus mListener) {
		mListenerNetworkStatus.add(mListener);
	}

	public void removeListenerNetworkStatus(ListenerNetworkStatus mListener) {
		mListenerNetworkStatus.remove(mListener);
	}

	public void removeListenerNetworkStatus() {
		mListenerNetworkStatus.clear();

	}
}
