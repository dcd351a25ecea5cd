package com.torvero.lzzs.util.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Download progress ring: a grey circle, a coloured arc for progress / max and the percentage in
 * the middle. The setters may be called from any thread.
 */
public class RoundProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private volatile int max = 100;
    private volatile int progress;
    private final float sizeDp;
    private final float textScale;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 2, 0xFFDDDDDD, 30, 0.6f);
    }

    /** A ring of the stroke width (dp) and grey, measuring size dp, its text sized textScale of the radius. */
    protected RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr, float strokeDp, int ringColor,
                               float sizeDp, float textScale) {
        super(context, attrs, defStyleAttr);
        this.sizeDp = sizeDp;
        this.textScale = textScale;
        float strokeWidth = dp(strokeDp);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(ringColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF2BB2F5);
        textPaint.setColor(0xFF2BB2F5);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(sizeDp);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int currentMax = max;
        int currentProgress = progress;
        int percent = currentMax <= 0 ? 0 : (int) (100L * Math.max(0, currentProgress) / currentMax);
        percent = Math.min(percent, 100);
        drawRing(canvas, percent / 100f, percent + "%");
    }

    /** The grey circle, the arc for the fraction from the top, clockwise, and the text in the middle. */
    protected void drawRing(Canvas canvas, float fraction, String text) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, ringPaint);
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcBounds, -90, 360f * fraction, false, progressPaint);

        textPaint.setTextSize(radius * textScale);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = cy - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, cx, baseline, textPaint);
    }
}
