/*
 * Wraps android.util.Log under the Const.projectName tag; each level is switched by its own Const
 * flag and null input is ignored.
 */
package com.torvero.yst.utils;

import android.util.Log;

import com.torvero.yst.api.Const;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 日志记录
 * @tags log
 */
public class Lg {

	/**
	 * 调试输出
	 * @param msg
	 */
	public static void debug(String msg) {
		if (msg == null) {
			return;
		}
		if (!Const.debug) {
			return;
		}
		Log.d(Const.projectName, msg);
	}
	
	/**
	 * 信息输出
	 * @param msg
	 */
	public static void info(String msg) {
		if (msg == null) {
			return;
		}
		if (!Const.info) {
			return;
		}
		Log.i(Const.projectName, msg);
	}
	
	/**
	 * 错误输出
	 * @param msg
	 */
	public static void error(String msg) {
		if (msg == null) {
			return;
		}
		if (!Const.error) {
			return;
		}
		Log.e(Const.projectName, msg);
	}
	
	/**
	 * 错误输出
	 * @param e
	 */
	public static void error(Exception e) {
		if (e == null) {
			return;
		}
		if (!Const.error) {
			return;
		}
		StringWriter sw = new StringWriter();
		// The whole stack trace becomes one string passed through error(String), so it is logged
		// as a single entry.
		e.printStackTrace(new PrintWriter(sw));
		
		error(sw.toString());
	}
}
