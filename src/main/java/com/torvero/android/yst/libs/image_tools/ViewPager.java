package com.torvero.android.yst.libs.image_tools;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 看图用的 ViewPager: 翻页回调同时给出上一页的位置.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public interface OnPageChangeListener {
        void onPageSelected(int position, int prePosition);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);
    }

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        addOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
            private int prePosition = getCurrentItem();

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                int pre = prePosition;
                prePosition = position;
                listener.onPageSelected(position, pre);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }
}
