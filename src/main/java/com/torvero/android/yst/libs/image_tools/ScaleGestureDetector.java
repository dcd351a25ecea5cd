package com.torvero.android.yst.libs.image_tools;

import android.content.Context;
import android.view.MotionEvent;

/**
 * 平台的缩放手势识别; onScale 同时给出缩放中心.
 */
public class ScaleGestureDetector {

    public static class SimpleOnScaleGestureListener {
        public boolean onScale(ScaleGestureDetector detector, float focusX, float focusY) {
            return false;
        }

        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    private final android.view.ScaleGestureDetector detector;

    public ScaleGestureDetector(Context context, final SimpleOnScaleGestureListener listener) {
        detector = new android.view.ScaleGestureDetector(context,
                new android.view.ScaleGestureDetector.OnScaleGestureListener() {
                    @Override
                    public boolean onScale(android.view.ScaleGestureDetector d) {
                        return listener.onScale(ScaleGestureDetector.this, d.getFocusX(), d.getFocusY());
                    }

                    @Override
                    public boolean onScaleBegin(android.view.ScaleGestureDetector d) {
                        return listener.onScaleBegin(ScaleGestureDetector.this);
                    }

                    @Override
                    public void onScaleEnd(android.view.ScaleGestureDetector d) {
                        listener.onScaleEnd(ScaleGestureDetector.this);
                    }
                });
    }

    public float getScaleFactor() {
        return detector.getScaleFactor();
    }

    public boolean isInProgress() {
        return detector.isInProgress();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
