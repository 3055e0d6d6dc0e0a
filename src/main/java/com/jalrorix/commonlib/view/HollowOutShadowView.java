/*
 * Draws a translucent dark overlay over the whole view but leaves rounded-rectangle holes, and
 * reacts to taps only outside one of those holes. Holes pile up in a single Path through addRect
 * and addRectF, and onDraw clips that path out before filling. Touches go through a
 * GestureDetector whose onDown and onSingleTapUp test the point against unShadowRectF, the
 * rectangle last passed to addRectF. A touch that starts inside it is declined and can reach the
 * views underneath.
 */
package com.jalrorix.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 半透明遮罩，镂空添加的圆角矩形区域
 */
@SuppressWarnings("UnnecessaryLocalVariable")
public class HollowOutShadowView extends View implements GestureDetector.OnGestureListener {
    /**
     * ARGB color with alpha 0x99, which is roughly 60 % opaque black; it fills everything outside
     * the holes.
     */
    static final int BG_COLOR = 0x99000000;
    static final int FOCUS_COLOR = Color.TRANSPARENT;
    Path path;
    /**
     * Area used for hit tests. Only addRectF sets it, and it keeps the caller's RectF object
     * instead of a copy. It starts empty, so until addRectF runs every touch counts as outside.
     */
    private RectF unShadowRectF = new RectF();
    Paint paint;
    int bgColor;

    private GestureDetector gestureDetector;

    public HollowOutShadowView(Context context) {
        this(context, null);
    }

    public HollowOutShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HollowOutShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HollowOutShadowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        path = new Path();
        bgColor = BG_COLOR;
        gestureDetector = new GestureDetector(getContext(), this);
    }

    /**
     * 清除焦点
     */
    public void clear() {
        // A new empty path removes all holes at the next redraw. No redraw is requested here, and
        // the touch rectangle stays as it was.
        path = new Path();
    }

    /**
     * 添加镂空的圆角矩形区域
     */
    public void addRect(float left, float top, float right, float bottom, float rx, float ry) {
        RectF rect = new RectF(left, top, right, bottom);
        // Rounded rects are appended, so each call adds another hole. This method leaves the touch
        // area unchanged.
        path.addRoundRect(rect, rx, ry, Path.Direction.CW);
        invalidate();
    }

    public void addRectF(RectF rectF, float rx, float ry) {
        this.unShadowRectF = rectF;
        path.addRoundRect(rectF, rx, ry, Path.Direction.CW);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // DIFFERENCE takes the hole path out of the clip, so the fill below paints only around the
        // holes.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        paint.setColor(bgColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(FOCUS_COLOR);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A false return on the down event makes onTouchEvent report the gesture as unhandled. The
        // view then gets no further events for that gesture, and the touch passes through the
        // hole.
        return !unShadowRectF.contains(e.getX(), e.getY());
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (!unShadowRectF.contains(e.getX(), e.getY())) {
            if (onClickListener != null) {
                onClickListener.onClick(this);
                return true;
            }
        }
        return false;
    }

    /**
     * Stored here rather than in View because onTouchEvent is overridden and View's own click
     * handling never runs. Only onSingleTapUp invokes it.
     */
    private OnClickListener onClickListener;

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.onClickListener = l;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
