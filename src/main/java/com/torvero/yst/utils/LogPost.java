/*
 * Reports errors to a remote log service: postMsgSync sends one HTTP request with the project
 * name, type and prefixed message URL-encoded as query parameters, and postMsg runs it on a new
 * thread after a 3-second delay. A failed request sets a flag that makes later posts check a
 * 600-minute throttle first.
 */
package com.torvero.yst.utils;

import android.content.Context;

import com.torvero.yst.api.Const;

import java.net.URLEncoder;

/**
 * 提交错误日志到服务器
 * 
 * @tags log,错误日志
 * 
 */
public class LogPost {
	public static final String mProjectName = "youke";
	private static boolean mDebug;
	private static boolean mLogSystemHasError;

	/**
	 * 提交错误消息
	 * 
	 * @param context
	 * @param type
	 *            业务类型,一般用函数名
	 * @param msg
	 *            更多的内容
	 */
	public static void postMsg(final Context context, final String type,
			final String msg) {
		// isRecent runs only while the flag is set; it returns false and stamps the time when no
		// stamp lies within 600 minutes, so one post per window gets through, and a null context
		// always lets it through.
		if (mLogSystemHasError && isRecent(context)) {
			return;
		}
		mLogSystemHasError = false;
		try {
			new Thread() {
				@Override
				public void run() {
					try {
						sleep(1000 * 3);
					} catch (InterruptedException e) {
					}
					postMsgSync(type, msg);
				}
			}.start();
		} catch (Exception e) {
			if (mDebug) {
				e.printStackTrace();
			}
			// If the thread cannot be started, the request runs on the caller's thread instead.
			postMsgSync(type, msg);
		}
	}

	private static boolean isRecent(Context context) {
		if (context == null) {
			return false;
		}
		if (JustRunUtils.justHasRunMin(context, "recentHasErrorForLog", 600)) {
			return true;
		}
		return false;
	}

	/**
	 * 同步提交，在多线程的时候可以调用此方法
	 * 
	 * @param type
	 * @param msg
	 */
	public static void postMsgSync(String type, String msg) {
		try {
			// HttpJsonUtils debug output is off for this request. It is set back to Const.debug
			// afterwards, whether or not the request throws.
			HttpJsonUtils.isDebug = false;
			HttpJsonUtils.getResultStr("http://203.0.113.10/log_system/log?projectName="
					+ encode(mProjectName)
					+ "&projectType="
					+ encode(type)
					+ "&url="
					+ encode("5.0.0_" + msg));
			if (mDebug) {
				System.out.println("提交错误日志到后台了。");
			}
			HttpJsonUtils.isDebug = Const.debug;
		} catch (Exception e) {
			if (mDebug) {
				Lg.error("_________post to log system error!" + e);
			}
			if (mDebug) {
				e.printStackTrace();
			}
			mLogSystemHasError = true;
			HttpJsonUtils.isDebug = Const.debug;
		}
	}

	public static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
		}
		return value;
	}
}
