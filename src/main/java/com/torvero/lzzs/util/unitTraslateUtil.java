package com.torvero.lzzs.util;

import android.content.Context;

/**
 * Unit conversion for sizes given in dp.
 */
public class unitTraslateUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
