package com.torvero.lzzs.util.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Ring that fills by current / total. Mode 1 (words) shows the current count in the middle, mode 2
 * (grade) the share of total as a percentage: a larger RoundProgressBar with its own numbers. setProgress may be
 * called from a background thread.
 */
public class TasksCompletedView extends RoundProgressBar {

    /**
     * Written together by setProgress, read together by onDraw.
     */
    private int current;
    private int total;
    private int mode = 1;

    public TasksCompletedView(Context context) {
        this(context, null);
    }

    public TasksCompletedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TasksCompletedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 8, 0xFFE5E5E5, 120, 0.45f);
    }

    public void setProgress(int current, int total, int mode) {
        synchronized (this) {
            this.current = current;
            this.total = total;
            this.mode = mode;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int drawCurrent;
        int drawTotal;
        int drawMode;
        synchronized (this) {
            drawCurrent = current;
            drawTotal = total;
            drawMode = mode;
        }
        float fraction = drawTotal <= 0 ? 0f : Math.max(0f, Math.min(1f, (float) drawCurrent / drawTotal));
        drawRing(canvas, fraction, drawMode == 2 ? Math.round(fraction * 100) + "%" : String.valueOf(drawCurrent));
    }
}
