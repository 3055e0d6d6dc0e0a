/*
 * Records one stroke as an Android Path in bitmap coordinates. It copies the board's pen, shape,
 * colour and size when created, so later changes to the board leave it alone. updateXY either
 * extends a free-hand curve or rebuilds the whole figure from the start point to the latest point.
 * doDraw then builds the paint from colour, pen and shape in that order. The location stays at the
 * origin, so the path needs no offset.
 */
package com.sybelio.library.graffiti;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.sybelio.library.graffiti.core.IDoodle;

/**
 * One stroke on the board, in bitmap coordinates: a free-hand path or, for the other shapes, the
 * figure between the start point and the current point. It takes the board's pen, shape, colour
 * and size when it starts.
 */
public class GraffitiPath extends GraffitiItemBase {

    private final Path mPath = new Path();
    private final Paint mPaint = new Paint();
    private final float mStartX;
    private final float mStartY;
    private float mLastX;
    private float mLastY;
    /**
     * Taken from the copy pen when the stroke starts; GraffitiPen.config uses it for this stroke
     * in place of the pen's own copy location.
     */
    private CopyLocation mCopyLocation;

    public GraffitiPath(IDoodle doodle, float x, float y) {
        super(doodle);
        setPen(doodle.getPen().copy());
        setShape(doodle.getShape().copy());
        setColor(doodle.getColor().copy());
        setSize(doodle.getSize());
        if (getPen() == GraffitiPen.COPY) {
            mCopyLocation = GraffitiPen.COPY.getCopyLocation().copy();
        }
        mStartX = mLastX = x;
        mStartY = mLastY = y;
        mPath.moveTo(x, y);
        // A tap without moving still leaves a dot.
        mPath.lineTo(x + 0.1f, y + 0.1f);
    }

    public CopyLocation getCopyLocation() {
        return mCopyLocation;
    }

    /** Extends the stroke to the bitmap point. */
    public void updateXY(float x, float y) {
        if (getShape() == GraffitiShape.HAND_WRITE) {
            // The last point is the control point and the midpoint to the new point is the end,
            // which smooths the curve through the touch samples.
            mPath.quadTo(mLastX, mLastY, (mLastX + x) / 2, (mLastY + y) / 2);
        } else {
            // Other figures are rebuilt from scratch on each move, so only the latest end point
            // counts.
            mPath.reset();
            if (getShape() == GraffitiShape.LINE) {
                mPath.moveTo(mStartX, mStartY);
                mPath.lineTo(x, y);
            } else if (getShape() == GraffitiShape.ARROW) {
                addArrow(mPath, mStartX, mStartY, x, y);
            } else if (getShape() == GraffitiShape.HOLLOW_CIRCLE || getShape() == GraffitiShape.FILL_CIRCLE) {
                float radius = (float) Math.hypot(x - mStartX, y - mStartY);
                mPath.addCircle(mStartX, mStartY, radius, Path.Direction.CCW);
            } else {
                // min and max order the corners, so dragging up or left still gives a valid
                // rectangle.
                mPath.addRect(Math.min(mStartX, x), Math.min(mStartY, y), Math.max(mStartX, x),
                        Math.max(mStartY, y), Path.Direction.CCW);
            }
        }
        mLastX = x;
        mLastY = y;
        refresh();
    }

    private void addArrow(Path path, float sx, float sy, float ex, float ey) {
        float length = (float) Math.hypot(ex - sx, ey - sy);
        // Equal points add nothing, so right after the reset the path stays empty.
        if (length == 0) {
            return;
        }
        // Example: from 0,0 to 100,0 with size 5, head is 15; the shaft ends at 85,0 and the head
        // is the closed triangle 100,0, 85,7.5 and 85,−7.5.
        float head = Math.min(length / 2, getSize() * 3);
        float ux = (ex - sx) / length;
        float uy = (ey - sy) / length;
        float bx = ex - ux * head;
        float by = ey - uy * head;
        path.moveTo(sx, sy);
        path.lineTo(bx, by);
        path.moveTo(ex, ey);
        path.lineTo(bx - uy * head / 2, by + ux * head / 2);
        path.lineTo(bx + uy * head / 2, by - ux * head / 2);
        path.close();
    }

    public Path getPath() {
        return mPath;
    }

    @Override
    protected void doDraw(Canvas canvas) {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(getSize());
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        getColor().config(this, mPaint);
        // The pen comes after the colour because shader pens overwrite the colour; the shape goes
        // last to set fill or stroke.
        getPen().config(this, mPaint);
        getShape().config(this, mPaint);
        canvas.drawPath(mPath, mPaint);
    }
}
