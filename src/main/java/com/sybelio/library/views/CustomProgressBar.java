/*
 * Spins the whole view by animating its "rotation" property from 0 to 360 degrees at a linear
 * rate, repeating forever, one turn per mDuration milliseconds. The animator is created on the
 * first startLoading and reused afterwards. stopLoading cancels it and sets the view upright
 * again, and leaving the window calls stopLoading.
 */
package com.sybelio.library.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

/**
 * A loading indicator that spins its (indeterminate) drawable: one turn per loading duration
 * (1 s unless set), from startLoading or start until stopLoading.
 */
public class CustomProgressBar extends ProgressBar {

    private int mDuration = 1000;
    private ObjectAnimator mAnimator;

    public CustomProgressBar(Context context) {
        super(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadingDuration(int duration) {
        // A zero or negative duration falls back to 1000 ms; the new value is also applied to an
        // existing animator so the speed changes at once.
        mDuration = duration > 0 ? duration : 1000;
        if (mAnimator != null) {
            mAnimator.setDuration(mDuration);
        }
    }

    public void startLoading() {
        if (mAnimator == null) {
            mAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        mAnimator.setDuration(mDuration);
        // The isStarted check keeps a repeated call from restarting the turn at 0 degrees.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    public void start() {
        startLoading();
    }

    public void stopLoading() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Cancelling leaves the view at whatever angle it had reached, so the rotation is reset to
        // 0 here.
        setRotation(0f);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoading();
        super.onDetachedFromWindow();
    }
}
