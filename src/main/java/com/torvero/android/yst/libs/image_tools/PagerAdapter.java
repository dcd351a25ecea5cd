package com.torvero.android.yst.libs.image_tools;

/**
 * 看图用的 PagerAdapter(support库的, 以 View 为容器的那组方法).
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
