/*
 * Draws a translucent mask over the whole view with holes cut at the focus shapes, and turns
 * touches into clicks. The add methods append rounded rectangles or circles to one holes path and
 * invalidate; shapes pile up until reset clears them. Each onDraw rebuilds the mask as a
 * view-sized rectangle plus the holes and fills it even-odd, so the hole areas stay clear. Touches
 * go to a GestureDetector that calls back into this view, which maps a tap to performClick and a
 * long press to performLongClick.
 */
package com.jalrorix.commonlib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A guide overlay: dims the whole view except the focused areas (rounded rectangles and circles)
 * and reports taps and long presses as clicks on the view.
 */
public class FocusView extends View implements GestureDetector.OnGestureListener {

    /** The area the last guide step highlighted. */
    protected RectF rectF = new RectF();

    /**
     * Every focus shape, all wound clockwise and in view coordinates; it lasts across draws.
     */
    private final Path holes = new Path();
    /**
     * Scratch path reused by onDraw, so no Path is allocated per frame.
     */
    private final Path mask = new Path();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Default mask is translucent black until setBgColor replaces it.
        maskPaint.setColor(Color.parseColor("#B3000000"));
        gestureDetector = new GestureDetector(context, this);
    }

    /** Colour of the mask around the focused areas. */
    public void setBgColor(int color) {
        maskPaint.setColor(color);
        invalidate();
    }

    public void addRect(float left, float top, float right, float bottom, float rx, float ry) {
        holes.addRoundRect(new RectF(left, top, right, bottom), rx, ry, Path.Direction.CW);
        invalidate();
    }

    public void addRectF(RectF rect, float rx, float ry) {
        holes.addRoundRect(new RectF(rect), rx, ry, Path.Direction.CW);
        invalidate();
    }

    public void addCircle(float cx, float cy, float radius) {
        holes.addCircle(cx, cy, radius, Path.Direction.CW);
        invalidate();
    }

    /** Removes every focused area. */
    public void reset() {
        holes.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clearing first is needed because mask is reused; without it each frame would add another
        // rectangle and another copy of the holes.
        mask.reset();
        // Even-odd leaves areas covered an even number of times blank: a hole inside the rectangle
        // is cleared, but where two holes overlap the area is covered three times and is masked
        // again.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addPath(holes);
        canvas.drawPath(mask, maskPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture; with false the view would get no later events, so no
        // tap or long press would be seen.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return performClick();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        performLongClick();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
