/*
 * Reads meta-data values declared for the application, an activity, a service or a broadcast
 * receiver, fetching the matching component info from the PackageManager with GET_META_DATA. The
 * component readers return a String value unchanged and turn any other value into text through an
 * int read. The receiver reader first checks that the incoming intent's action equals the expected
 * one.
 */
package com.torvero.yst.api.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.torvero.yst.utils.Lg;

public class ApiKey {
	/** 读取 application 的 meta-data 字符串值 */
	public static String getApiKey_app(Context context, String keyName) throws PackageManager.NameNotFoundException {
		// A failed package lookup throws NameNotFoundException out of the method, since only the
		// meta-data read below is inside the try.
		ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		try {
			return ("" + info.metaData.getString(keyName)).trim();
		} catch (Exception e) {
			Lg.error(e);
			return "" + e;
		}
	}

	// 读取 activity 的 meta-data 值
	public static String getApiKey_act(Activity act, String keyName) throws PackageManager.NameNotFoundException {
		ActivityInfo info = act.getPackageManager().getActivityInfo(act.getComponentName(), PackageManager.GET_META_DATA);
		try {
			// A string value is returned as it is; any other value goes through the int read.
			return info.metaData.get(keyName) instanceof String ? info.metaData.getString(keyName) : "" + info.metaData.getInt(keyName);
		} catch (Exception e) {
			// This fallback runs when the typed read throws, and re-reads the key as a String.
			return info.metaData.getString(keyName);
		}
	}

	// 读取 service 的 meta-data 值
	public static String getApiKey_service(Context context, String keyName, Class clz) throws PackageManager.NameNotFoundException {
		// The service is found by the given class, so clz must be a service declared in this
		// package's manifest, or getServiceInfo throws.
		ComponentName com = new ComponentName(context, clz);
		ServiceInfo info = context.getPackageManager().getServiceInfo(com, PackageManager.GET_META_DATA);
		try {
			return info.metaData.get(keyName) instanceof String ? info.metaData.getString(keyName) : "" + info.metaData.getInt(keyName);
		} catch (Exception e) {
			return info.metaData.getString(keyName);
		}
	}

	// 读取 receiver 的 meta-data 值, action 不匹配时返回空串
	public static String getApiKey_receive(Context context, String keyName, Intent it, Class clz, String ac) throws PackageManager.NameNotFoundException {
		// TextUtils.equals treats two nulls as equal, so a null ac matches an intent that has no
		// action.
		if (TextUtils.equals(ac, it.getAction())) {
			ComponentName com = new ComponentName(context, clz);
			ActivityInfo info = context.getPackageManager().getReceiverInfo(com, PackageManager.GET_META_DATA);
			try {
				return info.metaData.get(keyName) instanceof String ? info.metaData.getString(keyName) : "" + info.metaData.getInt(keyName);
			} catch (Exception e) {
				return info.metaData.getString(keyName);
			}
		}
		return "";
	}
}
