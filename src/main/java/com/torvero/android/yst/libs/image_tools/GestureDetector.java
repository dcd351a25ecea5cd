package com.torvero.android.yst.libs.image_tools;

import android.content.Context;
import android.view.MotionEvent;

/**
 * 平台的手势识别, 另外在手指抬起时回调 onUp.
 */
public class GestureDetector {

    public static class SimpleOnGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
        public boolean onUp(MotionEvent e) {
            return false;
        }
    }

    private final android.view.GestureDetector detector;
    private final SimpleOnGestureListener listener;

    public GestureDetector(Context context, SimpleOnGestureListener listener) {
        this.listener = listener;
        this.detector = new android.view.GestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            handled |= listener.onUp(event);
        }
        return handled;
    }
}
