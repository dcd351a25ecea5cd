/*
 * An abstract service that runs the subclass's exec() on a java.util.Timer thread at a fixed rate.
 * While alive, it also registers a receiver for screen off, screen on and user-present broadcasts.
 * onCreate starts the timer, with the first run after 10 s, and registers the receiver. onDestroy
 * cancels the timer and unregisters the receiver. Subclasses must set CONST_SECOND before calling
 * super.onCreate, because the period is read only there.
 */
package com.torvero.yst.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.torvero.yst.broadcast.Yst_ScreenReceiver;
import com.torvero.yst.utils.Lg;

import java.util.Timer;
import java.util.TimerTask;

public abstract class Yst_BaseTimeService extends Service {
	protected static final boolean DEBUG = false;
	/**
	 * Period in seconds, read once in onCreate. The default of 60 gives 60000 ms between runs.
	 */
	protected int CONST_SECOND = 60;
	
	public static boolean hasRegSyscreen;
	/************************************************************************************************* 
	 * onCreate
	 *************************************************************************************************/
	private Timer timer;

	private Yst_ScreenReceiver mScreenReceiver = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Guards against scheduling a second timer on a service instance that already has one.
		if (timer == null) {
			debug("_______________ start service timer ____________________");
			timer = new Timer();
			// Example: CONST_SECOND 3 gives a 3000 ms period. At fixed rate, runs delayed by a
			// slow exec are fired back to back to catch up.
			timer.scheduleAtFixedRate(new RefreshTask(), 10000, CONST_SECOND * 1000);
		}
		regScreenReceive();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		return super.onStartCommand(intent, flags, startId);

	}

	private void regScreenReceive() {
		debug("reg screen receive[代码注册屏幕事件]");

		IntentFilter mScreenOnFilter = new IntentFilter();
		mScreenOnFilter.addAction(Intent.ACTION_SCREEN_OFF);
		mScreenOnFilter.addAction(Intent.ACTION_SCREEN_ON);
		mScreenOnFilter.addAction("android.intent.action.USER_PRESENT");

		mScreenReceiver = new Yst_ScreenReceiver();
		// Screen on/off broadcasts are delivered only to receivers registered in code, so this
		// cannot be declared in the manifest.
		this.registerReceiver(mScreenReceiver, mScreenOnFilter);
	}

	private void unRegScreenReceive() {
		if (mScreenReceiver != null) {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered. This is caught so onDestroy can finish.
			try {
				unregisterReceiver(mScreenReceiver);
				debug("unreg screen receive");
			} catch (Exception e) {

			}
		}
	}

	/************************************************************************************************* 
	 * onDestroy
	 *************************************************************************************************/
	@Override
	public void onDestroy() {
		super.onDestroy();
		// cancel stops future runs but lets an exec already in progress finish.
		timer.cancel();
		timer = null;
		unRegScreenReceive();
		debug("_______________stop service timer ______________");
	}

	/**
	 * 具体要执行的方法
	 */
	public abstract void exec();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	class RefreshTask extends TimerTask {
		@Override
		public void run() {
			try {
				// An exception escaping a TimerTask kills the Timer thread and cancels all later
				// runs, so every failure is caught and logged here.
				exec();
			} catch (Exception e) {
				Lg.error(e);
			}

		}
	}

	/************************************************************************************************* 
	 * 调试输出
	 *************************************************************************************************/
	protected void debug(String msg) {
	}

	/**
	 * These logging hooks have empty bodies. Messages sent to debug, info or error from this class
	 * or non-overriding subclasses are discarded.
	 */
	protected void info(String msg) {
	}

	protected void error(String string) {
	}
}
