package com.torvero.yst.utils;

import android.content.Context;

/**
 * 按名称取资源id(组件不依赖宿主的R类).
 */
public class ResUtils {

    public static int getLayoutId(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getResId(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getResId(context, name, "drawable");
    }

    public static int getAnimId(Context context, String name) {
        return getResId(context, name, "anim");
    }

    public static int getColorId(Context context, String name) {
        return getResId(context, name, "color");
    }

    /** 宿主R类中的某类资源, 如 R$drawable. */
    public static Class<?> getClassByName(Context context, String type, String name) {
        try {
            return Class.forName(context.getPackageName() + ".R$" + type);
        } catch (ClassNotFoundException e) {
            Lg.error("R$" + type + " 没找到: " + name);
            return null;
        }
    }

    private static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
