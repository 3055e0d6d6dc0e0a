/*
 * Keeps one boolean state. The view registers itself as its own click listener, so a tap flips the
 * state, redraws and notifies, while setChecked changes the state without notifying. onMeasure
 * asks for 50 x 30 dp by default, and onDraw paints the track green or gray with the knob at the
 * right or left end.
 */
package com.sybelio.library.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob; a tap flips it and tells the
 * listener.
 */
public class SlideSwitch extends View implements View.OnClickListener {

    /**
     * Called after each tap with this switch and its new state.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean isCheck);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The switch is its own click listener; setting another OnClickListener on it replaces
        // this one and taps no longer flip it.
        setOnClickListener(this);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    /** Sets the state without telling the listener. */
    public void setChecked(boolean checked) {
        // Redraws only on a real change.
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void onClick(View v) {
        mChecked = !mChecked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps an exact size from the parent and caps the 50 x 30 dp wish at an
        // at-most limit; at density 2.0 the wish is 100 x 60 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Half the height as radius makes both track ends semicircles and fixes the knob's size.
        float r = h / 2f;
        mRect.set(0, 0, w, h);
        mPaint.setColor(mChecked ? Color.parseColor("#4CD964") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob's center sits r from the chosen end: for 100 x 60 px, r is 30, so cx is 70 when
        // checked and 30 when not.
        float cx = mChecked ? w - r : r;
        // The knob is 2 dp smaller than the track's half height, leaving a rim of track color
        // around it.
        canvas.drawCircle(cx, r, r - 2 * getResources().getDisplayMetrics().density, mPaint);
    }
}
