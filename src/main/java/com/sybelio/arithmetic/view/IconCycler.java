/*
 * Rotates an array of views in one spot on the main thread. A Runnable step is posted on a
 * main-looper Handler; it animates the current view out and the next one in. When the in animation
 * ends, the step posts itself again, so one step follows another by the interval plus the
 * animation time. start, stop and setPosition all work on the shared index mPosition and the
 * running flag.
 */
package com.sybelio.arithmetic.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Shows a set of views in turn in one place: at each step the current view leaves with the out
 * animation and the next one comes in with the in animation. When a step ends the listener hears
 * the position of the view that left, so it can be refilled before its next turn.
 */
public class IconCycler {

    public interface AnimationEndListener {
        void onAnimationEnd(int position);
    }

    /**
     * The default gap, in milliseconds, between the end of one step and the start of the next.
     */
    private static final int DEFAULT_INTERVAL = 1000;

    private final Context mContext;
    private final View[] mViews;
    private final int mInAnimRes;
    private final int mOutAnimRes;
    /**
     * Bound to the main looper, so each step and each view change runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private int mInterval = DEFAULT_INTERVAL;
    /**
     * The index of the view now showing; it always lies between 0 and mViews.length - 1.
     */
    private int mPosition;
    private boolean mRunning;
    private AnimationEndListener mListener;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            if (!mRunning || mViews.length == 0) {
                return;
            }
            // Captured before mPosition moves, so the listener hears the index that just left.
            final int outPosition = mPosition;
            // Wraps around at the end; with 3 views and position 2 the next view is 0.
            int inPosition = (mPosition + 1) % mViews.length;
            View out = mViews[outPosition];
            View in = mViews[inPosition];
            Animation outAnim = create(mOutAnimRes, false);
            Animation inAnim = create(mInAnimRes, true);
            // The next step is posted only after the in animation ends, so the period is interval
            // plus the animation length.
            inAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mListener != null) {
                        mListener.onAnimationEnd(outPosition);
                    }
                    // A stop during the animation clears mRunning, so no new step is posted.
                    if (mRunning) {
                        mHandler.postDelayed(mStep, mInterval);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // With a single view, out and in are the same view; only the in animation plays and
            // the view stays visible.
            if (out != in) {
                out.startAnimation(outAnim);
                out.setVisibility(View.INVISIBLE);
            }
            in.setVisibility(View.VISIBLE);
            in.startAnimation(inAnim);
            mPosition = inPosition;
        }
    };

    public IconCycler(Context context, View[] views) {
        this(context, views, 0, 0);
    }

    public IconCycler(Context context, View[] views, int inAnimRes, int outAnimRes) {
        mContext = context;
        // A null array becomes empty, and then every method returns early or returns null.
        mViews = views == null ? new View[0] : views;
        mInAnimRes = inAnimRes;
        mOutAnimRes = outAnimRes;
        for (int i = 0; i < mViews.length; i++) {
            // Starts with view 0 shown and mPosition at 0, which match.
            mViews[i].setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private Animation create(int res, boolean in) {
        if (res != 0) {
            return AnimationUtils.loadAnimation(mContext, res);
        }
        // A resource id of 0 means a plain fade. Its length is a third of the interval, at least
        // 100 ms: an interval of 1000 gives 333 ms, and 200 gives 100 ms.
        Animation anim = in ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        anim.setDuration(Math.max(100, mInterval / 3));
        return anim;
    }

    /**
     * Milliseconds between two steps.
     */
    public void setInterval(int interval) {
        // Negative values become 0. Each step reads mInterval again, so a change takes effect at
        // the next step, and fade lengths change with it.
        mInterval = Math.max(0, interval);
    }

    public void setAnimationEndListener(AnimationEndListener listener) {
        mListener = listener;
    }

    /**
     * Makes the view at the position the shown one.
     */
    public void setPosition(int position) {
        if (mViews.length == 0) {
            return;
        }
        // Wraps any int into range, negatives too: with 4 views, -1 gives 3 and 7 gives 3.
        mPosition = ((position % mViews.length) + mViews.length) % mViews.length;
        for (int i = 0; i < mViews.length; i++) {
            mViews[i].setVisibility(i == mPosition ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public View getCurrentView() {
        return mViews.length == 0 ? null : mViews[mPosition];
    }

    public void start() {
        // Guards against posting a second chain of steps, which would double the speed.
        if (mRunning) {
            return;
        }
        mRunning = true;
        mHandler.postDelayed(mStep, mInterval);
    }

    public void stop() {
        mRunning = false;
        // Removes a pending step and halts running animations. mPosition is kept, so a later start
        // goes on from the shown view.
        mHandler.removeCallbacks(mStep);
        for (View view : mViews) {
            view.clearAnimation();
        }
    }
}
