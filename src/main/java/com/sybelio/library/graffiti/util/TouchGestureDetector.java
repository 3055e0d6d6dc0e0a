/*
 * Splits a view's touch stream into taps, one-finger scrolls and two-finger scaling. onTouchEvent
 * tracks pointer count and finger span itself for scaling, then feeds every event to a platform
 * GestureDetector whose scroll callback opens scrolls; on up or cancel any open scale or scroll is
 * closed. The flags mScrolling and mScaling are shared by both paths so the two never run
 * together: a second finger ends a scroll, and scrolls are refused while scaling. Listeners read
 * the scale factor and focus from this object inside the scale callbacks.
 */
package com.sybelio.library.graffiti.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Sorts a view's touches into taps, one-finger scrolls (with a begin and an end) and two-finger
 * scaling, and hands them to an IOnTouchGestureListener.
 */
public class TouchGestureDetector {

    public interface IOnTouchGestureListener {

        boolean onDown(MotionEvent e);

        boolean onSingleTapUp(MotionEvent e);

        void onScrollBegin(MotionEvent e);

        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onScrollEnd(MotionEvent e);

        boolean onScaleBegin(TouchGestureDetector detector);

        boolean onScale(TouchGestureDetector detector);

        void onScaleEnd(TouchGestureDetector detector);

        void onUpOrCancel(MotionEvent e);
    }

    private final IOnTouchGestureListener mListener;
    private final GestureDetector mGestureDetector;
    private boolean mCanGraffiti = true;
    private boolean mIsScrollAfterScaled = true;
    private int mScaleSpanSlop;
    private int mScaleMinSpan;

    private boolean mScrolling;
    private boolean mScaling;
    /**
     * Set when a scale ends with one finger still down and cleared on each new first touch; with
     * mIsScrollAfterScaled false it stops that remaining finger from starting a scroll.
     */
    private boolean mScaledInGesture;
    /**
     * Span when the second finger landed; scaling starts only once the span has drifted
     * mScaleSpanSlop away from it.
     */
    private float mInitialSpan;
    /**
     * Span at the last onScale or scale begin, so each onScale sees only the change since the
     * previous one.
     */
    private float mPrevSpan;
    private float mCurrSpan;
    private float mFocusX;
    private float mFocusY;

    public TouchGestureDetector(Context context, IOnTouchGestureListener listener) {
        mListener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        // Defaults of 16 and 27 dp in pixels; at density 2.0 that is 32 px of span change and a 54
        // px least span.
        mScaleSpanSlop = (int) (16 * density);
        mScaleMinSpan = (int) (27 * density);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return mListener.onDown(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return mListener.onSingleTapUp(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Multi-finger moves and moves during a scale never reach the listener as scrolls.
                if (mScaling || e2.getPointerCount() > 1) {
                    return false;
                }
                if (!mScrolling) {
                    if (mScaledInGesture && !mIsScrollAfterScaled) {
                        return false;
                    }
                    mScrolling = true;
                    // e1 may be null, so the begin falls back to the current event.
                    mListener.onScrollBegin(e1 != null ? e1 : e2);
                }
                return mListener.onScroll(e1, e2, distanceX, distanceY);
            }
        });
        // With long press off, a held finger goes on to scroll instead of being taken as a long
        // press, which would stop the scroll callbacks.
        mGestureDetector.setIsLongpressEnabled(false);
    }

    /** The change of finger span before a two-finger touch starts scaling, in pixels. */
    public void setScaleSpanSlop(int scaleSpanSlop) {
        mScaleSpanSlop = scaleSpanSlop;
    }

    /** The least finger span that scales, in pixels. */
    public void setScaleMinSpan(int scaleMinSpan) {
        mScaleMinSpan = scaleMinSpan;
    }

    public void setIsLongpressEnabled(boolean enabled) {
        mGestureDetector.setIsLongpressEnabled(enabled);
    }

    /** Whether one finger that stays after a scale goes on to scroll. */
    public void setIsScrollAfterScaled(boolean scrollAfterScaled) {
        mIsScrollAfterScaled = scrollAfterScaled;
    }

    /** false passes no touch on. */
    public void setCanGraffiti(boolean canGraffiti) {
        mCanGraffiti = canGraffiti;
    }

    public float getScaleFactor() {
        // Ratio of the current span to the last handled one, 1 before any span is taken; e.g.
        // spans 100 then 120 give 1.2.
        return mPrevSpan > 0 ? mCurrSpan / mPrevSpan : 1;
    }

    public float getFocusX() {
        return mFocusX;
    }

    public float getFocusY() {
        return mFocusY;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Returns false without touching any gesture state.
        if (!mCanGraffiti) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mScaledInGesture = false;
        }
        // Only the second finger, not a third, resets the spans and closes an open scroll; more
        // fingers just widen the averaged span.
        if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2) {
            if (mScrolling) {
                mScrolling = false;
                mListener.onScrollEnd(event);
            }
            mInitialSpan = mPrevSpan = mCurrSpan = span(event);
        } else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() >= 2) {
            mCurrSpan = span(event);
            // Both the least span and the slop must pass; e.g. at density 2 with initial span 100,
            // a move to 131 fails (change 31 < 32) and 132 starts scaling. mPrevSpan is set first
            // so the first onScale does not jump by the slop, and a listener returning false lets
            // a later move try again.
            if (!mScaling && mCurrSpan >= mScaleMinSpan && Math.abs(mCurrSpan - mInitialSpan) >= mScaleSpanSlop) {
                mPrevSpan = mCurrSpan;
                mScaling = mListener.onScaleBegin(this);
            } else if (mScaling) {
                mListener.onScale(this);
                // Updated after the callback so getScaleFactor inside onScale gives the step since
                // the last move.
                mPrevSpan = mCurrSpan;
            }
        } else if (action == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 2 && mScaling) {
            mScaling = false;
            mScaledInGesture = true;
            mListener.onScaleEnd(this);
        }
        // The platform detector sees every event, scaling ones included, to keep its own down and
        // scroll state.
        mGestureDetector.onTouchEvent(event);
        // Runs after the platform detector so a last scroll it reports comes before onScrollEnd;
        // onUpOrCancel comes last.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mScaling) {
                mScaling = false;
                mListener.onScaleEnd(this);
            }
            if (mScrolling) {
                mScrolling = false;
                mListener.onScrollEnd(event);
            }
            mListener.onUpOrCancel(event);
        }
        return true;
    }

    /** Mean distance of the pointers from their centre, doubled; sets the focus. */
    private float span(MotionEvent event) {
        // e.g. fingers at (0,0) and (100,0): focus (50,0), each 50 away, mean 50, span 100, so for
        // two fingers the span equals their distance.
        int n = event.getPointerCount();
        float sumX = 0, sumY = 0;
        for (int i = 0; i < n; i++) {
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        mFocusX = sumX / n;
        mFocusY = sumY / n;
        float dev = 0;
        for (int i = 0; i < n; i++) {
            dev += (float) Math.hypot(event.getX(i) - mFocusX, event.getY(i) - mFocusY);
        }
        return dev / n * 2;
    }
}
