/*
 * Gathers app-wide helpers: applying the saved language, reading and clearing login values,
 * showing or hiding the soft keyboard, measuring and deleting four cache folders, formatting
 * times, dimming the window behind popups, and converting between dp and px. The language choice
 * sits in the default preferences file, and login values sit in USER_LOGIN_FILE_NAME, both through
 * SharedPreferencesUtils. Methods that cast the context to Activity must be given an Activity.
 */
package com.torvero.lzzs.util.commom;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.torvero.lzzs.activity.E_mokuai.E1_LoginActivity;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.util.cache.ACache;
import com.torvero.lzzs.util.cache.DataCleanManager;
import com.torvero.lzzs.util.cache.SharedPreferencesUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonFunction {
    Context context;

    public CommonFunction(Context context) {
        this.context = context;
    }

    public static void configLanguage(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // An unset key yields "", which matches no case, so the current locale is kept but the
        // configuration is still applied again.
        switch (SharedPreferencesUtils.getData(context, SharedPreferencesUtils.LOCAL_LANGUAGE)) {
            case SharedPreferencesUtils.ENGLISH:
                configuration.locale = Locale.ENGLISH;
                break;
            case SharedPreferencesUtils.SIMPLIFIED_CHINESE:
                configuration.locale = Locale.SIMPLIFIED_CHINESE;
                break;
        }
        resources.updateConfiguration(configuration, dm);
    }

    public static String getLoginInfo(Context context, String key) {
        // Mode 0 is Context.MODE_PRIVATE, so this reads the same file that saveLoginInfo writes
        // and clearLogin empties.
        return SharedPreferencesUtils.getDatasFromSharedPreferences(context, SharedPreferencesUtils.USER_LOGIN_FILE_NAME, 0, key);
    }

    public static void saveLoginInfo(Context context, String key, String value) {
        SharedPreferencesUtils.saveData(context, key, value, SharedPreferencesUtils.USER_LOGIN_FILE_NAME);

    }

    /**
     * Removes all login values at once, so isLogin returns false afterwards because IS_LOGIN is no
     * longer "yes".
     */
    public static void clearLogin(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SharedPreferencesUtils.USER_LOGIN_FILE_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.clear();
        edit.commit();
    }

    /**
     * A saved language wins over the device locale. Without one, an English device language gives
     * "v_en" and every other locale keeps "v_vhn"; for example, nothing saved and a French locale
     * returns "v_vhn".
     */
    public static String getLanguageVersion(Context context) {
        String version = "v_vhn";
        String data = SharedPreferencesUtils.getData(context, SharedPreferencesUtils.LOCAL_LANGUAGE);
        Locale locale = context.getResources().getConfiguration().locale;
        switch (data) {
            case SharedPreferencesUtils.ENGLISH:
                return "v_en";
            case SharedPreferencesUtils.SIMPLIFIED_CHINESE:
                version = "v_vhn";
                break;
            default:
                if (Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
                    version = "v_en";
                } else if (locale == Locale.SIMPLIFIED_CHINESE) {
                    version = "v_vhn";
                }
                break;
        }


        return version;
    }

    //隐藏软盘
    public static boolean hideSoft(Activity activity) {
        // Hides the keyboard only when some view has focus, since its window token is needed;
        // returns true either way.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return true;
    }


    //弹出软盘
    public static boolean showSoft(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles, so a keyboard that is already showing gets hidden.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        return true;
    }

    static final String[] mFile = new String[]{"/data/data/com/torvero/lzzs/cache", "/data/data/com/torvero/lzzs/databases", "/data/data/com/torvero/lzzs/files", "/mnt/sdcard/android/data/com/torvero/lzzs/cache"};

    private static ACache cache;

    public static String getAcacheSize() {
        double size = 0;
        try {
            // Adds up the sizes of the four mFile folders and formats the total with
            // DataCleanManager.getFormatSize; any exception while measuring returns "0M".
            size = DataCleanManager.getFolderSize(new File(mFile[0])) + DataCleanManager.getFolderSize(new File(mFile[1])) + DataCleanManager.getFolderSize(new File(mFile[2])) + DataCleanManager.getFolderSize(new File(mFile[3]));
            return DataCleanManager.getFormatSize(size);
        } catch (Exception e) {
            e.printStackTrace();
            return "0M";
        }
    }

    /**
     * 清除缓存
     *
     */
    public static void clearAcache() {
        DataCleanManager.deleteFolderFile(mFile[0], true);
        DataCleanManager.deleteFolderFile(mFile[1], true);
        DataCleanManager.deleteFolderFile(mFile[2], true);
        DataCleanManager.deleteFolderFile(mFile[3], true);
        try {
            String size = getAcacheSize();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除数据
     */
    public static void cleandate(Context context) {
        DataCleanManager.cleanApplicationData(context, mFile[0],
                mFile[1], mFile[2], mFile[3]);
    }

    public static String getTime(long time, String format) {
        long dvalue = (System.currentTimeMillis() / 1000);
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        // time is in seconds and is scaled to milliseconds for the formatter, which uses the
        // device's default time zone.
        String date = formatter.format(time * 1000);
        return date;
    }

    public static String getTime(String time) {
        String y = "";
        // Input that ValidationUtils.isEmpty flags gives ""; otherwise the text must be a whole
        // number of seconds, as Long.parseLong throws NumberFormatException on anything else.
        if (!ValidationUtils.isEmpty(time)) {
            y = getTime(Long.parseLong(time), "yyyy.MM.dd");
        }
        return y;
    }

    public static String getTime(String time, String format) {
        String y = "";
        if (!ValidationUtils.isEmpty(time)) {
            y = getTime(Long.parseLong(time), format);
        }
        return y;
    }

    /**
     * 将毫秒数转换为总秒数的字符串
     * @param milliseconds
     * @return
     */
    public static String generateTime(long milliseconds) {
        // Integer division drops the rest: 125900 ms gives 125 and returns "125"; only the seconds
        // within the minute, 5 here, are logged.
        int totalSeconds = (int) (milliseconds / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        Log.e("generateTime: ",""+seconds);
        return  totalSeconds+"";
    }
    /**
     * Parses time with format and writes it out with format2; empty input, or text that does not
     * match format, gives "".
     */
    public static String timeSwitch(String time, String format,String format2) {
      if (ValidationUtils.isEmpty(time)){
          return "";
      }
        SimpleDateFormat sdr = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = sdr.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        SimpleDateFormat sdf2 = new SimpleDateFormat(format2);
        String s = sdf2.format(date);
        return s;
    }

    /**
     * Dims the activity window to half opacity and sets a dismiss listener that brings it back to
     * 1. This replaces any dismiss listener set on the popup before.
     */
    public static void setAlpha(final Context context, PopupWindow mPopupWindow) {
        WindowManager.LayoutParams params = ((Activity) context).getWindow()
                .getAttributes();
        params.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(params);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.update();
        mPopupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = ((Activity) context)
                                .getWindow().getAttributes();
                        lp.alpha = 1f;
                        ((Activity) context).getWindow().setAttributes(lp);
                    }
                });
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: at density 2.0, 10.3 dp gives 20.6 +
        // 0.5 = 21.1, so 21 px.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way: at density 1.5, 25 px gives 16.67 + 0.5 = 17.17, so 17 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 弹出层以外触摸  关闭软键盘
     */
    public static void hiddensoft(final Context context, View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = ((Activity) context).getCurrentFocus();
                // The touch is consumed only when a view had focus and the keyboard was actually
                // hidden; otherwise it goes on to the view's normal handling.
                return focus != null && imm.hideSoftInputFromWindow(focus.getWindowToken(),0);
            }
        });
    }

    //当用户未登录时跳转到登录界面
    public static boolean isLogin(Context context) {
        String is_login = CommonFunction.getLoginInfo(context, SharedPreferencesUtils.IS_LOGIN);
        // Only the exact string "yes" counts as logged in; any other value opens the login screen
        // as a side effect before false is returned.
        if ("yes".equals(is_login)) {
            return true;
        } else {
            UIController.toOtherActivity(context, E1_LoginActivity.class);
            return false;
        }
    }
}
