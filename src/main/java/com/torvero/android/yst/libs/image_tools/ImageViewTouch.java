package com.torvero.android.yst.libs.image_tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * 可缩放、拖动的图片: 基础矩阵把图片放进视图(居中, 大图缩小), 附加矩阵是用户的缩放和拖动.
 * getScale() 是附加的缩放(1 = 刚放进视图时).
 */
public class ImageViewTouch extends ImageView {

    /** 显示中的图片. */
    public static class DisplayedBitmap {
        private Bitmap bitmap;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void recycle() {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
    }

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    private final float[] mValues = new float[9];

    public final DisplayedBitmap mBitmapDisplayed = new DisplayedBitmap();
    public float mMaxZoom = 3f;
    public float mMinZoom = 1f;
    /** 放进视图时的缩放(小于1表示图片被缩小了). */
    public float mBaseZoom = 1f;
    public boolean isLoading;
    public String mLoadInfo = "";

    public ImageViewTouch(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && mBitmapDisplayed.getBitmap() != null) {
            setBaseMatrix();
            setImageMatrix(getImageViewMatrix());
        }
    }

    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
        mBitmapDisplayed.bitmap = bitmap;
        super.setImageBitmap(bitmap);
        if (resetSupp) {
            mSuppMatrix.reset();
        }
        setBaseMatrix();
        setImageMatrix(getImageViewMatrix());
    }

    public void clear() {
        mBitmapDisplayed.bitmap = null;
        super.setImageBitmap(null);
    }

    public Matrix getImageViewMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        return mDisplayMatrix;
    }

    public float getScale() {
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public void zoomIn() {
        zoomTo(Math.min(mMaxZoom, getScale() * 1.25f));
    }

    public void zoomOut() {
        zoomTo(Math.max(mMinZoom, getScale() / 1.25f));
    }

    /** 以视图中心缩放到 scale. */
    public void zoomTo(float scale) {
        zoomToNoCenter(scale, getWidth() / 2f, getHeight() / 2f);
        center(true, true);
    }

    /** 把 (x, y) 移到视图中心再缩放到 scale. */
    public void zoomToPoint(float scale, float x, float y) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        panBy(cx - x, cy - y);
        zoomTo(scale);
    }

    /** 以 (x, y) 为中心缩放到 scale, 不回正. */
    public void zoomToNoCenter(float scale, float x, float y) {
        float delta = scale / getScale();
        mSuppMatrix.postScale(delta, delta, x, y);
        setImageMatrix(getImageViewMatrix());
    }

    /** 同 zoomToNoCenter(松手后把缩放定到这个值). */
    public void zoomToNoCenterValue(float scale, float x, float y) {
        zoomToNoCenter(scale, x, y);
    }

    /** 以 (x, y) 为中心, 视图从 fromScale 到 toScale 的缩放动画. */
    public void zoomToNoCenterWithAni(float fromScale, float toScale, float x, float y) {
        ScaleAnimation ani = new ScaleAnimation(fromScale, toScale, fromScale, toScale, x, y);
        ani.setDuration(300);
        startAnimation(ani);
    }

    public void panBy(float dx, float dy) {
        mSuppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    /** 图片比视图小时居中, 大时不留空边. */
    public void center(boolean horizontal, boolean vertical) {
        Bitmap bitmap = mBitmapDisplayed.getBitmap();
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        float deltaX = 0, deltaY = 0;
        if (vertical) {
            int viewHeight = getHeight();
            if (rect.height() < viewHeight) {
                deltaY = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }
        if (horizontal) {
            int viewWidth = getWidth();
            if (rect.width() < viewWidth) {
                deltaX = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        panBy(deltaX, deltaY);
    }

    private void setBaseMatrix() {
        Bitmap bitmap = mBitmapDisplayed.getBitmap();
        mBaseMatrix.reset();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        mBaseZoom = Math.min(Math.min(getWidth() / w, getHeight() / h), 1f);
        mBaseMatrix.postScale(mBaseZoom, mBaseZoom);
        mBaseMatrix.postTranslate((getWidth() - w * mBaseZoom) / 2f, (getHeight() - h * mBaseZoom) / 2f);
        mMinZoom = 1f;
        mMaxZoom = Math.max(3f, 2f / mBaseZoom);
    }
}
