/*
 * Process-wide static settings for the SDK: the app key and device key filled in by BaseApi, fixed
 * preference and broadcast keys, logging switches and cached storage paths. getSDCardPath uses
 * external storage when it is mounted and otherwise the app's files directory, and caches that
 * choice. getProjectPath appends projectName to it and creates the folder.
 */
package com.torvero.yst.api;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Const {

    /**
     * Stays null until BaseApi.initComId sets it; BaseApi.hasInit tests it.
     */
    public static String comId = null;// 商户的appkey

    /**
     * Set by BaseApi.initKey to an MD5 of the device id plus the package name.
     */
    public static String vilden = null;// 网络连接验证码（唯一码）

    public static final String API_KEY = "zpf_yst_app_key";
    public static final String USERNAME = "userName";
    public static final String INSTALL_TIME = "inTime";
    public static final String XMPP_RUN_IN_BACKGROUND = "xmpp_run_inbackground";
    public static final String ACTION_NETWORK_STATUS = "com.torvero.yst.NETWORK_STATUS";
    public static final String ACTION_NETWORK_STATUS_KEY = "com.torvero.yst.NETWORK_STATUS_KEY";


    private static String projectPath = null;
    public static String projectName = ".ichat_sdk";// ichat_sdk目录名

    public static boolean _debug_xmpp = false;

    public static void setDebugXmpp(boolean bool) {
        _debug_xmpp = bool;
    }

    public static boolean getDebugXmpp() {
        return _debug_xmpp;
    }

    /**
     * BaseApi.setDebugModel sets these three together.
     */
    public static boolean debug = false;
    public static boolean info = false;
    public static boolean error = false;
    public static String sta_userNo = null;
    public static String robotSid = null;
    public static String m_url_file_upload = "http://api.chat-sdk.example/mobileapi.php";

    public static final String sdkVerNo = "5.0.0";
    public static String SD_PATH = null;

    public static String getSDCardPath(Context context) {
        // The first result is kept for the whole process, so a later mount or unmount is not
        // picked up.
        if (SD_PATH != null) {
            return SD_PATH;
        }
        // 文件目录初始化
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            SD_PATH = Environment.getExternalStorageDirectory().toString();
            return SD_PATH;
        }
        SD_PATH = context.getFilesDir().toString();
        return SD_PATH;
    }

    public static String getProjectPath(Context context) {
        // The cached value is used only when both paths are set; otherwise it is rebuilt, for
        // example as the SD path followed by /.ichat_sdk.
        if (SD_PATH != null && projectPath != null) {
            return projectPath;
        }
        projectPath = getSDCardPath(context) + File.separator + projectName;
        File file = new File(projectPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return projectPath;
    }
}
