/*
 * A started service that, on each start, can switch on full logging and initialises the API's
 * database. If Const.vilden is empty, it also generates a key, registers with the server and
 * initialises system notifications. It then checks connectivity on a worker thread and handles the
 * result on the main thread. When online, it re-logs in to XMPP if the app runs in the background,
 * broadcasts the status and notifies ListenerManager. When offline, it broadcasts, notifies and
 * disconnects. Yst_TimeService starts it whenever it finds no XMPP login.
 */
package com.torvero.yst.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.torvero.android.yst.YoukeApi;
import com.torvero.yst.api.Const;
import com.torvero.yst.api.app.RegServer;
import com.torvero.yst.listener.ListenerManager;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.NetUtils;
import com.torvero.yst.xmpp.XmppLogin;

import java.io.File;

/**
 * 网络变化状态;先检测网络连接，有网络时重新登录
 */
public class Yst_NetworkChangeService extends Yst_BaseService {
	/**
	 * Result of a network poll. Each polling thread keeps its own result in a local variable.
	 */
	boolean flag = false;
	public static boolean isNetRuning;

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// The presence of a youkedebug file under the SD-card path enables all logging flags,
		// including XMPP debugging. The check repeats on every start.
		File debugSD = new File(Const.getSDCardPath(this) + File.separator + "youkedebug");
		if (debugSD.exists()) {
			Const.debug = true;
			Const.info = true;
			Const.error = true;
			Const.setDebugXmpp(true);
		}

		YoukeApi.getInstance(this).initDb();
		// An empty or null vilden is treated as not yet registered, so key creation and server
		// registration run only until it is set.
		if (Const.vilden == null || Const.vilden.length() == 0) {
			YoukeApi.getInstance(this).initKey();
			new RegServer(this).regToServer();
			YoukeApi.getInstance(this).initSysNoti();

		}

		checkNetworkInfo();
		YoukeApi.getInstance(this).initActNoti();
	}

	/**
	 * 判断当前网络是否打开或有网络
	 */

	@SuppressLint("HandlerLeak")
	private void checkNetworkInfo() {
		// Created on the thread that runs onStart, the main thread, so handleMessage runs there
		// while the worker thread only posts messages.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// what 0 means the network is up. Any other value, including 1 from the exception
				// path, is handled as offline.
				if (msg.what == 0) {
					// 网络开启：在后台运行时重新登录
					if (YoukeApi.getInstance(context).isRunInBackGround()) {
						// The connection is dropped first, so autoLoginServer starts from a
						// disconnected state.
						XmppLogin.getInstance(context).disconnect();
						XmppLogin.getInstance(context).autoLoginServer(null);
					}
					sendMsgToActivity(true);
					ListenerManager.getInstance().notiNetworkOpen();
				} else {
					sendMsgToActivity(false);
					ListenerManager.getInstance().notiNetworkClose();
					XmppLogin.getInstance(context).disconnect();
				}
			}
		};

		new Thread() {
			public void run() {
				try {
					boolean flag = false;
					// Up to five checks, one second apart. Connected on the third check, it
					// reports open after about 2 s. Never connected, it reports closed after about
					// 5 s.
					for (int i = 0; i < 5; i++) {
						if (NetUtils.getInstance(context).isNetworkConnected()) {
							flag = true;
							break;
						}
						try {
							// An interrupt is ignored, and the loop continues with the next check.
							Thread.sleep(1000);
						} catch (InterruptedException e) {
						}
					}
					if (flag) {
						handler.sendMessage(handler.obtainMessage(0, "network open"));
					} else {
						handler.sendMessage(handler.obtainMessage(1, "network close"));
					}
				} // try
				catch (Exception e) {
					Lg.error(e);
					// Any failure is reported as offline. The handler reads only what, so the
					// exception text in obj is not used.
					handler.sendMessage(handler.obtainMessage(1, e.toString()));
				}
			}
		}.start();
	}

	/**
	 * 广播网络状态
	 * 
	 * @param is
	 *            网络是否可用
	 */
	protected void sendMsgToActivity(boolean is) {
		Intent intent = new Intent();
		intent.setAction("com.torvero.yst.NETWORK_STATUS");

		if (is) {
			// The extra is 1 for online and 0 for offline, so receivers read an int, not a
			// boolean.
			intent.putExtra("com.torvero.yst.NETWORK_STATUS_KEY", 1);
		} else {
			intent.putExtra("com.torvero.yst.NETWORK_STATUS_KEY", 0);
		}
		sendBroadcast(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
