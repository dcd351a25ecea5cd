/*
 * A static registry that passes tip and registration prompts to every registered activity callback
 * in the order they were added. When no callback is registered, each show method logs an error and
 * otherwise does nothing.
 */
package com.torvero.yst.listener;

import com.torvero.yst.utils.Lg;

import java.util.ArrayList;
import java.util.List;

public class TipsListener {
	/**
	 * Public, so callers such as Yst_TimeService read its size directly to decide whether to
	 * register callbacks first.
	 */
	public static List<IActivityNotiCallback> mActivityNotiCallbackList = new ArrayList<IActivityNotiCallback>();

	public static void addActivityNotiCallback(IActivityNotiCallback mCallback) {
		mActivityNotiCallbackList.add(mCallback);

	}

	public static void showActivityNotiTips(String title, String msg, String extra) {
		// The error is only logged. The loop below then runs over an empty list, and the prompt is
		// lost.
		if (mActivityNotiCallbackList.size() == 0) {
			Lg.error("no design:mActivityNotiCallbackList");
		}
		for (IActivityNotiCallback mCallback : mActivityNotiCallbackList) {
			mCallback.onShowTips(title, msg, extra);
		}
	}

	public static void showActivityNotiReg(String title, String msg, String extra) {
		if (mActivityNotiCallbackList.size() == 0) {
			Lg.error("no mActivityNotiCallbackList");
		}
		for (IActivityNotiCallback mCallback : mActivityNotiCallbackList) {
			mCallback.onShowRegAct(title, msg, extra);
		}
	}

	public interface IActivityNotiCallback {
		public void onShowTips(String title, String msg, String extra);

		public void onShowRegAct(String title, String msg, String extra);

	}
}
