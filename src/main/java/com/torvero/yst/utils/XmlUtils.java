package com.torvero.yst.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 组件的配置(保存在SharedPreferences的xml中).
 */
public class XmlUtils {
    private static final String FILE_NAME = "yst_config";

    public static void saveToXml(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static String getFromXml(Context context, String key, String def) {
        return getPrefs(context).getString(key, def);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
