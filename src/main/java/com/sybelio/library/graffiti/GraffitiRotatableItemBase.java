/*
 * Adds turning, selection and hit testing on top of the item base. The pivot is kept in bitmap
 * coordinates and made relative to the location when drawing. Hit tests undo the item's rotation
 * around that pivot before comparing with the unrotated bounds that subclasses supply through
 * resetBounds. The selection frame is drawn in a separate pass through drawAtTheTop. Its width and
 * the hit margins are divided by the board's scale, so they keep their size on screen.
 */
package com.sybelio.library.graffiti;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import com.sybelio.library.graffiti.core.IDoodle;
import com.sybelio.library.graffiti.core.IDoodleSelectableItem;
import com.sybelio.library.graffiti.util.DrawUtil;

/**
 * A selectable item that turns around its pivot (in bitmap coordinates). Subclasses give their
 * bounds relative to the location through resetBounds.
 */
public abstract class GraffitiRotatableItemBase extends GraffitiItemBase implements IDoodleSelectableItem {

    private float mItemRotate;
    private float mPivotX;
    private float mPivotY;
    private boolean mSelected;
    private boolean mRotating;
    private boolean mCorrect;
    /**
     * Reused by every getBounds call, so a returned rectangle changes on the next call.
     */
    private final Rect mBounds = new Rect();
    private final PointF mTemp = new PointF();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraffitiRotatableItemBase(IDoodle doodle, float itemRotate, float x, float y) {
        super(doodle);
        mItemRotate = itemRotate;
        setLocationOnly(x, y);
        // The pivot starts at the location; subclasses move it to their centre once their size is
        // known.
        mPivotX = x;
        mPivotY = y;
    }

    @Override
    public Rect getBounds() {
        resetBounds(mBounds);
        return mBounds;
    }

    /** Bounds relative to the location, in bitmap pixels. */
    protected abstract void resetBounds(Rect rect);

    @Override
    public void draw(Canvas canvas) {
        int count = canvas.save();
        PointF location = getLocation();
        canvas.translate(location.x, location.y);
        // The canvas is already moved to the location, so the pivot, held in bitmap coordinates,
        // is shifted by the location.
        canvas.rotate(mItemRotate, mPivotX - location.x, mPivotY - location.y);
        doDraw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public void drawAtTheTop(Canvas canvas) {
        int count = canvas.save();
        PointF location = getLocation();
        canvas.translate(location.x, location.y);
        canvas.rotate(mItemRotate, mPivotX - location.x, mPivotY - location.y);
        doDrawAtTheTop(canvas);
        canvas.restoreToCount(count);
    }

    /** Draws the selection frame, gold while turning. */
    public void doDrawAtTheTop(Canvas canvas) {
        if (!mSelected) {
            return;
        }
        Rect bounds = getBounds();
        // Dividing by the board's scale keeps the frame one unit wide on screen; e.g. unit 3 at
        // scale 2 gives 1.5 bitmap pixels.
        float unit = getDoodle().getUnitSize() / getDoodle().getDoodleScale();
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(unit);
        mFramePaint.setColor(mRotating ? 0x88FFD700 : 0x88FFFFFF);
        canvas.drawRect(bounds, mFramePaint);
    }

    @Override
    public boolean contains(float x, float y) {
        PointF location = getLocation();
        // Turns the point back by the item's rotation, truncated to whole degrees, around the
        // pivot, so it can be compared with the unrotated bounds.
        PointF p = DrawUtil.rotatePoint(mTemp, (int) -mItemRotate, x - location.x, y - location.y,
                mPivotX - location.x, mPivotY - location.y);
        Rect bounds = getBounds();
        // A margin of three on-screen units around the bounds makes small items easier to hit.
        float slop = getDoodle().getUnitSize() * 3 / getDoodle().getDoodleScale();
        return p.x >= bounds.left - slop && p.x <= bounds.right + slop
                && p.y >= bounds.top - slop && p.y <= bounds.bottom + slop;
    }

    /** The turn handle is a strip just right of the bounds. */
    @Override
    public boolean canRotate(float x, float y) {
        PointF location = getLocation();
        PointF p = DrawUtil.rotatePoint(mTemp, (int) -mItemRotate, x - location.x, y - location.y,
                mPivotX - location.x, mPivotY - location.y);
        Rect bounds = getBounds();
        float unit = getDoodle().getUnitSize() / getDoodle().getDoodleScale();
        // The strip is 20 on-screen units wide, as tall as the bounds, and excludes the right edge
        // itself.
        return p.x > bounds.right && p.x <= bounds.right + 20 * unit
                && p.y >= bounds.top && p.y <= bounds.bottom;
    }

    @Override
    public boolean isRotating() {
        return mRotating;
    }

    @Override
    public void setIsRotating(boolean rotating) {
        mRotating = rotating;
        refresh();
    }

    @Override
    public float getItemRotate() {
        return mItemRotate;
    }

    @Override
    public void setItemRotate(float degree) {
        mItemRotate = degree;
        refresh();
    }

    @Override
    public float getPivotX() {
        return mPivotX;
    }

    @Override
    public float getPivotY() {
        return mPivotY;
    }

    public void setPivotX(float pivotX) {
        // Unlike the other setters, this asks for no refresh.
        mPivotX = pivotX;
    }

    public void setPivotY(float pivotY) {
        mPivotY = pivotY;
    }

    @Override
    public void setLocation(float x, float y, boolean changePivot) {
        PointF location = getLocation();
        // Moving the pivot by the same delta keeps it at the same spot on the item; without this,
        // the item would turn around its old point.
        if (changePivot) {
            mPivotX += x - location.x;
            mPivotY += y - location.y;
        }
        setLocationOnly(x, y);
        refresh();
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        mSelected = selected;
        refresh();
    }

    @Override
    public boolean getCorrect() {
        return mCorrect;
    }

    @Override
    public void setCorrect(boolean correct) {
        // Stores the flag only; nothing is redrawn.
        mCorrect = correct;
    }
}
