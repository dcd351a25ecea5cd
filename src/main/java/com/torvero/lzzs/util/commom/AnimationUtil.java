/*
 * Builds the view animations used to slide views in and out while fading them, each lasting 400
 * ms. The in and out builders set fillAfter, so the view keeps its end position and opacity after
 * the animation ends.
 */
package com.torvero.lzzs.util.commom;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    public static final int ANIMATION_IN_TIME = 400;
    public static final int ANIMATION_OUT_TIME = 400;
    //入场动画并透明度变化
    public static Animation createInAnimation(Context context, int y) {
        AnimationSet set = new AnimationSet(context,null);
        set.setFillAfter(true);
        // Moves from y pixels below the view's place (above if y is negative) to its laid-out
        // position; the four-float constructor takes absolute pixel deltas.
        TranslateAnimation animation = new TranslateAnimation(0, 0,y,0);
        animation.setDuration(ANIMATION_IN_TIME);
        set.addAnimation(animation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
        alphaAnimation.setDuration(ANIMATION_IN_TIME);
        set.addAnimation(alphaAnimation);
        return set;
    }

    /**
     * Fades from opaque to clear; without fillAfter, the view shows again at full opacity once the
     * animation ends.
     */
    public static Animation createAlphaAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        //透明度变化
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setDuration(ANIMATION_IN_TIME);
        set.addAnimation(alphaAnimation);
        return set;
    }

    //出场动画并透明度变化
    public static Animation createOutAnimation(Context context, int a) {
        AnimationSet set = new AnimationSet(context, null);
        set.setFillAfter(true);
        // Moves from the view's place to a pixels down (up if a is negative) while fading out.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, a);
        translateAnimation.setDuration(ANIMATION_OUT_TIME);
        set.addAnimation(translateAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setDuration(ANIMATION_OUT_TIME);
        set.addAnimation(alphaAnimation);
        return set;
    }
}
