package com.Vellavio.mobile.homework.library.takeimage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop frame drawn over the picture of a CropImageView. Its rectangle is kept in bitmap
 * coordinates and shown through the view's image matrix; outside it the picture is dimmed. The
 * focused frame can be dragged within the picture.
 */
public class HighlightView {

    private final View mContext;
    private Matrix mMatrix;
    private Rect mImageRect;
    private RectF mCropRect;
    private boolean mCircle;
    private boolean mFocused;

    private final Paint mFocusPaint = new Paint();
    private final Paint mNoFocusPaint = new Paint();
    private final Paint mOutlinePaint = new Paint();

    public HighlightView(View context) {
        mContext = context;
    }

    /**
     * @param m         image matrix of the view (bitmap to view coordinates)
     * @param imageRect the whole bitmap
     * @param cropRect  the crop frame, in bitmap coordinates
     */
    public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
        mMatrix = new Matrix(m);
        mImageRect = new Rect(imageRect);
        mCropRect = new RectF(cropRect);
        mCircle = circle;
        mFocusPaint.setARGB(125, 50, 50, 50);
        mNoFocusPaint.setARGB(125, 50, 50, 50);
        mOutlinePaint.setStrokeWidth(3F);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setAntiAlias(true);
        mOutlinePaint.setColor(Color.WHITE);
    }

    public void setFocus(boolean focused) {
        mFocused = focused;
    }

    public boolean hasFocus() {
        return mFocused;
    }

    /** The crop frame in bitmap coordinates. */
    public Rect getCropRect() {
        return new Rect((int) mCropRect.left, (int) mCropRect.top, (int) mCropRect.right, (int) mCropRect.bottom);
    }

    /** Takes the current image matrix of the view (after it was zoomed or moved). */
    public void setMatrix(Matrix m) {
        mMatrix = new Matrix(m);
    }

    /** The crop frame in view coordinates. */
    RectF getDrawRect() {
        RectF r = new RectF(mCropRect);
        if (mMatrix != null) {
            mMatrix.mapRect(r);
        }
        return r;
    }

    /**
     * Moves the frame by a distance given in view coordinates, keeping it inside the picture.
     */
    public void moveBy(float dx, float dy) {
        if (mMatrix == null) {
            return;
        }
        float[] values = new float[9];
        mMatrix.getValues(values);
        float scale = values[Matrix.MSCALE_X] == 0 ? 1F : values[Matrix.MSCALE_X];
        Rect invalidate = new Rect();
        getDrawRect().roundOut(invalidate);
        mCropRect.offset(dx / scale, dy / scale);
        mCropRect.offset(Math.max(0, mImageRect.left - mCropRect.left), Math.max(0, mImageRect.top - mCropRect.top));
        mCropRect.offset(Math.min(0, mImageRect.right - mCropRect.right), Math.min(0, mImageRect.bottom - mCropRect.bottom));
        Rect moved = new Rect();
        getDrawRect().roundOut(moved);
        invalidate.union(moved);
        invalidate.inset(-10, -10);
        mContext.invalidate(invalidate);
    }

    public void draw(Canvas canvas) {
        if (mMatrix == null) {
            return;
        }
        RectF drawRect = getDrawRect();
        canvas.save();
        Path path = new Path();
        if (mCircle) {
            path.addCircle(drawRect.centerX(), drawRect.centerY(), drawRect.width() / 2F, Path.Direction.CW);
        } else {
            path.addRect(drawRect, Path.Direction.CW);
        }
        Rect viewRect = new Rect();
        mContext.getDrawingRect(viewRect);
        // Dim everything outside the frame.
        Path outside = new Path();
        outside.addRect(new RectF(viewRect), Path.Direction.CW);
        outside.addPath(path);
        outside.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(outside, mFocused ? mFocusPaint : mNoFocusPaint);
        canvas.restore();
        canvas.drawPath(path, mOutlinePaint);
    }
}
