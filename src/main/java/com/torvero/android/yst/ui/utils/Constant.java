package com.torvero.android.yst.ui.utils;

import android.content.Context;
import android.os.Environment;

import com.torvero.yst.api.Const;

import java.io.File;

/**
 * 界面用到的目录.
 */
public class Constant {

    /** 保存图片的目录: 存储卡的 Pictures/youke. */
    public static String getImgRoot(Context context) {
        String dir = Const.getSDCardPath(context) + File.separator + Environment.DIRECTORY_PICTURES
                + File.separator + "youke";
        new File(dir).mkdirs();
        return dir;
    }
}
