/*
 * Draws a bitmap scaled by mScale and shifted by an offset, for pan-and-zoom display. The offset
 * is kept within limits derived from the drawable's bounds. setBounds and setScale recompute those
 * limits, and setOffset clamps any new offset to them. setScalePivot records a screen point and
 * the matching bitmap point, which setScale then keeps aligned.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

public class ZoomBitmapDrawable extends Drawable {
    private final static Paint sPaint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG
            | Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;
    private float mScale;
    /**
     * The screen-space pivot and the bitmap point under it, both set by setScalePivot and read by
     * setScale.
     */
    private PointF mPivot;
    private PointF mPivotImage;

    static class ScrollCtrl {
        float mOffsetX;
        float mOffsetY;
        float mOffsetMinX;
        float mOffsetMinY;
        float mOffsetMaxX;
        float mOffsetMaxY;
        float mPivotX;
        float mPivotY;
        float mPivotImageX;
        float mPivotImageY;
    }

    private ScrollCtrl mScrollControl;

    private boolean mQuickDraw;

    public ZoomBitmapDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
        mScale = 1f;
        mQuickDraw = false;
        mPivot = new PointF();
        mPivotImage = new PointF();
        mScrollControl = new ScrollCtrl();
    }

    @Override
    public synchronized void draw(Canvas canvas) {
        if (mBitmap == null || mBitmap.isRecycled()){
            return;
        }
        // The matrix maps a bitmap point p to p times mScale plus the offset; e.g. scale 2 with
        // offset x -50 puts bitmap x 100 at 150.
        Matrix m = new Matrix();
        m.preScale(mScale, mScale);
        m.postTranslate(mScrollControl.mOffsetX, mScrollControl.mOffsetY);

        int saveCount = canvas.save();

        // A null paint draws without filtering, which costs less while quick draw is on.
        final Paint paint = mQuickDraw ? null : sPaint;
        canvas.drawBitmap(mBitmap, m, paint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public int getIntrinsicWidth() {
        if (mBitmap == null) {
            return 0;
        }
        // The scaled size is truncated by the int cast, e.g. width 401 at scale 0.5 gives 200.
        return (int) (mBitmap.getWidth() * mScale);
    }

    @Override
    public int getIntrinsicHeight() {
        if (mBitmap == null) {
            return 0;
        }
        return (int) (mBitmap.getHeight() * mScale);
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        // 如果位图不为空，那么重新计算滚动控制
        if (mBitmap != null) {
            // The limits depend on the bounds size, so they are recomputed here; this also resets
            // the offset to the value nearest 0 within them.
            calcScrollCtrl(mBitmap, mScrollControl);
        }
    }

    private void calcScrollCtrl(Bitmap bitmap, ScrollCtrl scrollControl) {
        PointF totalScroll = new PointF();
        PointF offset = new PointF();
        PointF offsetMin = new PointF();
        PointF offsetMax = new PointF();

        // 计算总滚动
        if (bitmap != null) {
            // The result is negative when the scaled bitmap is larger than the bounds and positive
            // when it is smaller.
            totalScroll.x = getBounds().width() - bitmap.getWidth() * mScale;
            totalScroll.y = getBounds().height() - bitmap.getHeight() * mScale;
        } else {
            totalScroll.set(0, 0);
        }

        // 计算offset的limit，如果超出view的边界，即可滚动
        if (totalScroll.x > 0) {
            // A smaller bitmap is fixed at the center, e.g. bounds 1000 wide with a bitmap 400
            // wide at scale 1 give totalScroll 600, so min and max are both 300.
            offsetMin.x = offsetMax.x = totalScroll.x / 2f;
        } else {
            // A larger bitmap may move between its left edge at 0 and its right edge flush with
            // the bounds, e.g. width 1500 in bounds 1000 gives min -500 and max 0.
            offsetMax.x = Math.max(0, totalScroll.x);
            offsetMin.x = Math.min(0, totalScroll.x);
        }
        if (totalScroll.y > 0) {
            offsetMin.y = offsetMax.y = totalScroll.y / 2f;
        } else {
            offsetMax.y = Math.max(0, totalScroll.y);
            offsetMin.y = Math.min(0, totalScroll.y);
        }

        // 计算offset
        offset.x = Math.max(offsetMin.x, Math.min(offsetMax.x, 0));
        // The offset starts at 0 clamped into the limits, so a smaller bitmap is centered and a
        // larger one is aligned to the top-left.
        offset.y = Math.max(offsetMin.y, Math.min(offsetMax.y, 0));

        // 更新滚动控制
        scrollControl.mOffsetX = offset.x;
        scrollControl.mOffsetY = offset.y;
        scrollControl.mOffsetMinX = offsetMin.x;
        scrollControl.mOffsetMinY = offsetMin.y;
        scrollControl.mOffsetMaxX = offsetMax.x;
        scrollControl.mOffsetMaxY = offsetMax.y;
    }

    public void setScale(float scale) {
        if (mBitmap == null) {
            return;
        }

        mScale = scale;
        // calcScrollCtrl resets the offset, so the next line restores the position around the
        // pivot; e.g. pivot x 100 over image point 100, at new scale 2, gives offset x 100 - 200 =
        // -100 before clamping.
        calcScrollCtrl(mBitmap, mScrollControl);
        setOffset(mPivot.x - mPivotImage.x * mScale, mPivot.y - mPivotImage.y * mScale);
    }

    //  pivotX/Y为轴的x/y坐标， 调用scale后会根据轴点来调整坐标
    public void setScalePivot(float pivotX, float pivotY) {
        mPivot.set(pivotX, pivotY);
        // Converts the pivot into bitmap coordinates using the current offset and scale, so mScale
        // must be nonzero; call this before setScale.
        mPivotImage.set((mPivot.x - mScrollControl.mOffsetX) / mScale, (mPivot.y - getOffsetY()) / mScale);
    }

    public void setOffset(float offsetX, float offsetY) {
        // Clamping keeps the bitmap within the limits from calcScrollCtrl, e.g. -700 with min -500
        // becomes -500.
        offsetX = Math.max(mScrollControl.mOffsetMinX, Math.min(mScrollControl.mOffsetMaxX, offsetX));
        offsetY = Math.max(mScrollControl.mOffsetMinY, Math.min(mScrollControl.mOffsetMaxY, offsetY));

        mScrollControl.mOffsetX = offsetX;
        mScrollControl.mOffsetY = offsetY;
    }

    public void setQuickDraw(boolean quickDraw) {
        mQuickDraw = quickDraw;
    }

    public float getScale() {
        return mScale;
    }

    public float getOffsetX() {
        return mScrollControl.mOffsetX;
    }

    public float getOffsetY() {
        return mScrollControl.mOffsetY;
    }

    public float getOffsetMaxX() {
        return mScrollControl.mOffsetMaxX;
    }

    public float getOffsetMaxY() {
        return mScrollControl.mOffsetMaxY;
    }

    public float getOffsetMinX() {
        return mScrollControl.mOffsetMinX;
    }

    public float getOffsetMinY() {
        return mScrollControl.mOffsetMinY;
    }
}
