package com.torvero.lzzs.util.commom;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * Input and result checks, and the status bar colour.
 */
public class ValidationUtils {
    /**
     * 11 digits starting with 1 (mainland mobile numbers).
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /**
     * null, "" or only blanks.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * A parsed bean is empty when it is null.
     */
    public static boolean isEmpty(Object object) {
        return object == null;
    }

    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * Colours the status bar with the colour resource colorRes (Android 5.0 and later).
     */
    public static void setSystemBar(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
