package com.torvero.lzzs.util.Tuku.diyCirclePic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Clip frame laid over a ClipImageView of the same size: darkens everything outside a centred
 * circle and outlines it. The picture inside the circle's square is what ClipImageView.clip()
 * returns.
 */
public class ClipView extends View {

    /**
     * The frame's side as a share of the view's shorter side.
     */
    private static final float FRAME_RATIO = 0.8f;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outsideCircle = new Path();
    private final RectF frame = new RectF();
    private int start;

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Non-zero shows the frame; until then the view draws nothing.
     */
    public void setStart(int start) {
        this.start = start;
        invalidate();
    }

    /**
     * The square clip frame of a view of the given size: centred, its side FRAME_RATIO of the
     * shorter side.
     */
    static void getFrame(int width, int height, RectF out) {
        float side = Math.min(width, height) * FRAME_RATIO;
        float left = (width - side) / 2f;
        float top = (height - side) / 2f;
        out.set(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (start == 0) {
            return;
        }
        getFrame(getWidth(), getHeight(), frame);
        outsideCircle.reset();
        outsideCircle.addCircle(frame.centerX(), frame.centerY(), frame.width() / 2f, Path.Direction.CW);
        outsideCircle.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(outsideCircle, maskPaint);
        canvas.drawCircle(frame.centerX(), frame.centerY(), frame.width() / 2f, borderPaint);
    }
}
