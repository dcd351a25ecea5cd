/*
 * Throttles work by id: justHasRunSec reads the last run time stored through XmlUtils under
 * "runTime_" plus the id, returns true if it lies within the given seconds, and otherwise stores
 * the current time and returns false. The other overloads multiply minutes by 60 or use the
 * context's simple class name as the id.
 */
package com.torvero.yst.utils;

import android.content.Context;

import java.util.Date;

public class JustRunUtils {

	protected static String RUN_TIME = "runTime_";
	protected static Date preRunTime = null;

	/**
	 * 判断一段逻辑代码是否再n分钟之内执行过
	 * 
	 * @param context
	 * @param minutes
	 * @return
	 */
	public static boolean justHasRunMin(Context context, int minutes) {
		return justHasRunSec(context, context.getClass().getSimpleName(),
				minutes * 60);
	}

	public static boolean justHasRunMin(Context context, String id, int minutes) {
		return justHasRunSec(context, id, minutes * 60);
	}

	public static boolean justHasRunSec(Context context, int sec) {
		return justHasRunSec(context, context.getClass().getSimpleName(), sec);
	}

	/**
	 * 判断一段逻辑代码是否再n秒之内执行过
	 * 
	 * @param context
	 * @param id
	 * @param sec
	 * @return
	 */
	public static boolean justHasRunSec(Context context, String id, int sec) {
		String preTime = XmlUtils.getFromXml(context, RUN_TIME + id,
				"1900-01-01");
		if (preTime != null && preTime.length() > 0) {
			try {
				preRunTime = DateUtils.parseDateTime(preTime);
			} catch (Exception e) {
				preRunTime = null;
			}
		}
		boolean justRun = false;
		if (preRunTime != null) {
			int second = DateUtils.getDiffSecond(DateUtils.now(), preRunTime);
			// The window starts at the last false return, not the last call: with sec 60 and a
			// recorded run 30 s ago, 30 < 60 gives true and nothing is stored.
			if (second < sec) {
				justRun = true;
			}
		}
		if (justRun) {
			return true;
		} else {
			preRunTime = DateUtils.now();
			setJustHasRun(context, id, DateUtils.now());
			return false;
		}
	}

	public static void setJustHasRun(Context context, String id, Date date) {
		XmlUtils.saveToXml(context, RUN_TIME + id,
				DateUtils.formatDateTime(date));
	}

}
