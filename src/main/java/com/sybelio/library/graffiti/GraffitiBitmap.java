/*
 * Draws a bitmap scaled to a width set by the item's size, with the height following the bitmap's
 * aspect ratio. It turns around its centre through the rotatable base. Each size or bitmap change
 * recomputes the bounds and moves the pivot back to their middle.
 */
package com.sybelio.library.graffiti;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.sybelio.library.graffiti.core.IDoodle;

/**
 * A picture stuck on the board. Its size is the drawn width in bitmap pixels; the height keeps
 * the picture's ratio.
 */
public class GraffitiBitmap extends GraffitiRotatableItemBase {

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mSrcRect = new Rect();
    private final Rect mDstRect = new Rect();
    private Bitmap mBitmap;

    public GraffitiBitmap(IDoodle doodle, Bitmap bitmap, float size, float x, float y) {
        super(doodle, -doodle.getDoodleRotation(), x, y);
        setPen(GraffitiPen.BITMAP);
        setShape(doodle.getShape());
        setColor(doodle.getColor().copy());
        // The bitmap is set before setSize, because setSize recomputes the pivot from bounds that
        // depend on the bitmap.
        mBitmap = bitmap;
        setSize(size);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        resetPivot();
        refresh();
    }

    @Override
    public void setSize(float size) {
        super.setSize(size);
        resetPivot();
    }

    private void resetPivot() {
        Rect bounds = getBounds();
        // The pivot is in bitmap coordinates, so half the bounds is added to the location.
        setPivotX(getLocation().x + bounds.width() / 2f);
        setPivotY(getLocation().y + bounds.height() / 2f);
    }

    @Override
    protected void resetBounds(Rect rect) {
        if (mBitmap == null || mBitmap.getWidth() == 0) {
            rect.setEmpty();
            return;
        }
        float width = getSize();
        // Example: size 200 and a 400×300 bitmap give bounds 0,0,200,150 and a pivot 100,75 away
        // from the location.
        rect.set(0, 0, (int) width, (int) (width * mBitmap.getHeight() / mBitmap.getWidth()));
    }

    @Override
    protected void doDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        mSrcRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        // The destination is recomputed on every draw, so it follows the current size without any
        // cached state.
        resetBounds(mDstRect);
        canvas.drawBitmap(mBitmap, mSrcRect, mDstRect, mPaint);
    }
}
