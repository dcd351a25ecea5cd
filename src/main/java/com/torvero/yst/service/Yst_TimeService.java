/*
 * A watchdog on the base timer that runs exec every 3 s after a 10 s delay. When the device has a
 * network, exec checks the XMPP login state up to four times, one second apart. Only if all four
 * checks find the client neither logged in nor logging in does it post to a main-thread handler.
 * The handler then starts Yst_NetworkChangeService to log in again. The same handler also routes
 * tip and registration-prompt messages to TipsListener.
 */
package com.torvero.yst.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.torvero.android.yst.YoukeApi;
import com.torvero.yst.listener.TipsListener;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.NetUtils;
import com.torvero.yst.xmpp.XmppLogin;

/**
 * 连接检查定时器
 * 
 * 1. 先检查是否有网络 2. 再检查是否有登陆 3. 都没有 ，重连
 */
public class Yst_TimeService extends Yst_BaseTimeService {
	// 表示3秒
	private static final int CONST_SECOND = 3;
	private static double mRunCnt = 1;
	XmppLogin login;

	@Override
	public void onCreate() {
		// The base class reads this field when scheduling in super.onCreate, so it must be set
		// first. The static constant hides the base field, hence the explicit super.
		super.CONST_SECOND = CONST_SECOND;
		// Assigned before super.onCreate starts the timer whose runs call isDissConn.
		login = XmppLogin.getInstance(Yst_TimeService.this);
		super.onCreate();
	}

	private static final int const_net_change = 0;
	private static final int const_reg_tips = 1;
	private static final int const_tips = 2;

	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == const_net_change) {
				startConnServer();
			} else if (msg.what == const_tips) {
				// obj must be a String[] with at least three entries, or the cast or indexing
				// below throws.
				String[] s = (String[]) msg.obj;
				Lg.debug("tips info:" + s[0] + "," + s[1] + "," + s[2]);

				// If no activity callback is registered, initActNoti is called before dispatching,
				// so the tip is not just logged and dropped.
				if (TipsListener.mActivityNotiCallbackList.size() == 0) {
					initTipsListener();
				}
				TipsListener.showActivityNotiTips(s[0], s[1], s[2]);
			} else if (msg.what == const_reg_tips) {
				String[] s = (String[]) msg.obj;
				Lg.debug("reg_tips info:" + s[0] + "," + s[1] + "," + s[2]);
				TipsListener.showActivityNotiReg(s[0], s[1], s[2]);
			}
		}
	};

	protected void startConnServer() {
		try {
			debug("Timeserver/startConnServer...");
			// Starting an already running service delivers another start command, so
			// Yst_NetworkChangeService re-runs its setup and network check each time.
			startService(new Intent(this, Yst_NetworkChangeService.class));
		} catch (Exception e) {
			Lg.error(e);
		}
	}

	@Override
	public void exec() {
		// When there is no network, nothing is done here.
		if (NetUtils.getInstance(this).isNetworkConnected()) {
			// 判断网络和登录连接情况
			try {
				checkConnInfo();
			} catch (InterruptedException e) {
				Lg.error(e);
			}
		}
	}

	/**
	 * Runs on the Timer thread, so the sleeps block only that thread. If the client stays logged
	 * out, the four checks fall at 0, 1, 2 and 3 s, taking as long as the 3 s period itself.
	 */
	private void checkConnInfo() throws InterruptedException {
		// 判断登录
		if (isDissConn()) {
			// 休眠1秒再次判断
			Thread.sleep(1000);
			// 连续多次判断都未登录，才创建连接
			if (isDissConn()) {
				Thread.sleep(1000);
				if (isDissConn()) {
					Thread.sleep(1000);
					if (isDissConn()) {
						debug("Timer:开始连接>>>>");
						handler.sendMessage(handler.obtainMessage(0, null));
					}
				}
			}
		}
	}

	/**
	 * Returns true only when the client is neither logged in nor in the middle of logging in.
	 */
	private boolean isDissConn() {
		if (login.hasLogin()) {
			debug("1. xmpp has login!");
		} else {
			if (login.isLogining()) {
				debug("2. xmpp is logining...");
			} else {// 未登录与非登陆中
				return true;
			}
		}
		return false;
	}

	protected void initTipsListener() {
		// Delegates to the API, which registers the activity notification callbacks that
		// TipsListener dispatches to.
		YoukeApi.getInstance(this).initActNoti();
	}

}
