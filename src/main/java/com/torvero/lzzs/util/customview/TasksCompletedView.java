package com.torvero.lzzs.util.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Ring that fills by current / total. Mode 1 (words) shows the current count in the middle, mode 2
 * (grade) the share of total as a percentage. setProgress may be called from a background thread.
 */
public class TasksCompletedView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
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
        super(context, attrs, defStyleAttr);
        float strokeWidth = dp(8);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(0xFFE5E5E5);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF2BB2F5);
        textPaint.setColor(0xFF2BB2F5);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int current, int total, int mode) {
        synchronized (this) {
            this.current = current;
            this.total = total;
            this.mode = mode;
        }
        postInvalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(120);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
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

        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, ringPaint);
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcBounds, -90, 360f * fraction, false, progressPaint);

        String text = drawMode == 2 ? Math.round(fraction * 100) + "%" : String.valueOf(drawCurrent);
        textPaint.setTextSize(radius * 0.45f);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = cy - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, cx, baseline, textPaint);
    }
}
