package com.torvero.lzzs.util.Srecycleview.adapter;

/**
 * 动画类型的枚举
 */
public enum AnimationType {
    /**
     * The slide constants differ only by direction, which each trailing comment states.
     */
    ALPHA, //透明度
    SCALE, //放大
    SLIDE_FROM_BOTTOM, //从下往上滑动
    SLIDE_FROM_LEFT,//从左向右滑动
    SLIDE_FROM_RIGHT //从右向左滑动


}
