/*
 * Holds an item's board, pen, shape, colour, size and location. Each setter except the location
 * one asks the board to redraw through refresh. draw moves the canvas to the location, lets the
 * subclass paint relative to it, and then restores the canvas to its earlier state.
 */
package com.sybelio.library.graffiti;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.sybelio.library.graffiti.core.IDoodle;
import com.sybelio.library.graffiti.core.IDoodleColor;
import com.sybelio.library.graffiti.core.IDoodleItem;
import com.sybelio.library.graffiti.core.IDoodlePen;
import com.sybelio.library.graffiti.core.IDoodleShape;

/**
 * Common state of a doodle item: its board, pen, shape, colour, size and location. Subclasses draw
 * relative to the location.
 */
public abstract class GraffitiItemBase implements IDoodleItem {

    private IDoodle mDoodle;
    private IDoodlePen mPen;
    private IDoodleShape mShape;
    private IDoodleColor mColor;
    private float mSize;
    /**
     * Final and handed out by getLocation itself, so changes made through the returned point move
     * the item without a refresh.
     */
    private final PointF mLocation = new PointF();

    public GraffitiItemBase(IDoodle doodle) {
        mDoodle = doodle;
    }

    @Override
    public IDoodle getDoodle() {
        return mDoodle;
    }

    @Override
    public IDoodlePen getPen() {
        return mPen;
    }

    @Override
    public void setPen(IDoodlePen pen) {
        mPen = pen;
        refresh();
    }

    @Override
    public IDoodleShape getShape() {
        return mShape;
    }

    @Override
    public void setShape(IDoodleShape shape) {
        mShape = shape;
        refresh();
    }

    @Override
    public IDoodleColor getColor() {
        return mColor;
    }

    @Override
    public void setColor(IDoodleColor color) {
        mColor = color;
        refresh();
    }

    @Override
    public float getSize() {
        return mSize;
    }

    @Override
    public void setSize(float size) {
        mSize = size;
        refresh();
    }

    @Override
    public PointF getLocation() {
        return mLocation;
    }

    /**
     * Sets the location without calling refresh; subclasses use it while constructing and inside
     * their own setLocation, which refreshes afterward.
     */
    protected void setLocationOnly(float x, float y) {
        mLocation.set(x, y);
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving first and restoring to that count undoes the translation and anything doDraw
        // adds, so the next item starts from the board's own canvas state.
        int count = canvas.save();
        canvas.translate(mLocation.x, mLocation.y);
        doDraw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public void drawAtTheTop(Canvas canvas) {
    }

    @Override
    public void refresh() {
        // With no board attached, the change is kept but nothing is redrawn.
        if (mDoodle != null) {
            mDoodle.refresh();
        }
    }

    /** Draws the item with the canvas moved to its location. */
    protected abstract void doDraw(Canvas canvas);
}
