package com.torvero.android.yst.ui.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torvero.android.yst.ui.tips.ActivityTips;
import com.torvero.yst.api.Const;
import com.torvero.yst.utils.Lg;

import java.io.FileOutputStream;

/**
 * 截下当前界面, 存为项目目录下的 screen.png(提示页 ActivityTips 用作模糊的背景).
 */
public class ShotScreenUtil {

    public static void shotScreenToBmp(Activity activity) {
        try {
            View view = activity.getWindow().getDecorView();
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                return;
            }
            Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bmp));
            FileOutputStream out = new FileOutputStream(Const.getProjectPath(activity) + ActivityTips.SCREEN_BMP);
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            } finally {
                out.close();
                bmp.recycle();
            }
        } catch (Exception e) {
            Lg.error(e);
        }
    }
}
