package com.torvero.lzzs.util.Tuku.diyCirclePic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image under a ClipView: drag to move, pinch to zoom. The image always covers the clip frame, and
 * clip() returns the part inside it.
 */
public class ClipImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final RectF imageBounds = new RectF();
    private ScaleGestureDetector scaleDetector;
    private boolean needsInitialMatrix = true;
    private float lastX;
    private float lastY;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called by ImageView's constructor before the fields are set.
        if (matrix != null) {
            needsInitialMatrix = true;
            initMatrixIfReady();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        needsInitialMatrix = true;
        initMatrixIfReady();
    }

    /**
     * Scales the image so it just covers the clip frame and centres it on the frame.
     */
    private void initMatrixIfReady() {
        Drawable drawable = getDrawable();
        if (!needsInitialMatrix || drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        ClipView.getFrame(getWidth(), getHeight(), frame);
        float scale = Math.max(frame.width() / dw, frame.height() / dh);
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(frame.centerX() - dw * scale / 2f, frame.centerY() - dh * scale / 2f);
        needsInitialMatrix = false;
        setImageMatrix(matrix);
    }

    /**
     * Keeps the image covering the frame (zooming in and moving back as needed), then shows it.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        ClipView.getFrame(getWidth(), getHeight(), frame);
        imageBounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(imageBounds);
        if (imageBounds.width() < frame.width() || imageBounds.height() < frame.height()) {
            float scale = Math.max(frame.width() / imageBounds.width(), frame.height() / imageBounds.height());
            matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
            imageBounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(imageBounds);
        }
        float dx = 0;
        float dy = 0;
        if (imageBounds.left > frame.left) {
            dx = frame.left - imageBounds.left;
        } else if (imageBounds.right < frame.right) {
            dx = frame.right - imageBounds.right;
        }
        if (imageBounds.top > frame.top) {
            dy = frame.top - imageBounds.top;
        } else if (imageBounds.bottom < frame.bottom) {
            dy = frame.bottom - imageBounds.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Drags follow the centre of the fingers still down, so adding or lifting a finger does not
        // make the image jump.
        int skipIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0;
        float sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skipIndex) {
                continue;
            }
            sumX += event.getX(i);
            sumY += event.getY(i);
            count++;
        }
        if (count == 0) {
            return true;
        }
        float focusX = sumX / count;
        float focusY = sumY / count;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                lastX = focusX;
                lastY = focusY;
                break;
            case MotionEvent.ACTION_MOVE:
                matrix.postTranslate(focusX - lastX, focusY - lastY);
                applyMatrix();
                lastX = focusX;
                lastY = focusY;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The picture inside the clip frame as a new bitmap, the frame's size in pixels.
     */
    public Bitmap clip() {
        ClipView.getFrame(getWidth(), getHeight(), frame);
        Bitmap result = Bitmap.createBitmap(Math.max(1, Math.round(frame.width())),
                Math.max(1, Math.round(frame.height())), Bitmap.Config.ARGB_8888);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Canvas canvas = new Canvas(result);
            canvas.translate(-frame.left, -frame.top);
            canvas.concat(matrix);
            drawable.draw(canvas);
        }
        return result;
    }
}
