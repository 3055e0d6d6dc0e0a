/*
 * Keeps elapsed time as a start timestamp while running and as a stored value while stopped, so
 * stop then start resumes where it left off, and initTime resets it. A self-posting tick refreshes
 * the text, and getDuration reads the same state.
 */
package com.sybelio.library.takevideo.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Recording clock of the video screen. It shows the time left as mm:ss, counting down once a
 * second from the total time, and reports the whole seconds recorded.
 */
public class TakeVideoChronometer extends TextView {

    /* 总时间，秒 */
    private long mTotalTime;
    private long mStartTime;
    /* 已录制时间，毫秒 */
    private long mElapsed;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            mElapsed = SystemClock.elapsedRealtime() - mStartTime;
            updateText();
            // Waits until the next whole second of elapsed time, so ticks do not drift: at 2,300
            // ms elapsed the next tick comes in 700 ms.
            postDelayed(this, 1000 - mElapsed % 1000);
        }
    };

    public TakeVideoChronometer(Context context) {
        super(context);
    }

    public TakeVideoChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重置为总时间，已录制时间清零
     *
     * @param totalTime 总时间，秒
     */
    public void initTime(long totalTime) {
        // Pending ticks are removed so the reset clock stops updating.
        removeCallbacks(mTick);
        mRunning = false;
        mTotalTime = totalTime;
        mElapsed = 0;
        updateText();
    }

    public void start() {
        removeCallbacks(mTick);
        // Backdating the start by the stored elapsed time resumes the count; after initTime it
        // starts from zero.
        mStartTime = SystemClock.elapsedRealtime() - mElapsed;
        mRunning = true;
        // The first tick runs at once, showing the text and scheduling the next one.
        mTick.run();
    }

    public void stop() {
        if (mRunning) {
            mElapsed = SystemClock.elapsedRealtime() - mStartTime;
            mRunning = false;
        }
        removeCallbacks(mTick);
        updateText();
    }

    /**
     * @return 已录制的整秒数，不超过总时间
     */
    public long getDuration() {
        long elapsed = mRunning ? SystemClock.elapsedRealtime() - mStartTime : mElapsed;
        // Truncated to whole seconds and capped at the total: 59.9 s gives 59, and 61.5 s of a 60
        // s total gives 60.
        return Math.min(elapsed / 1000, mTotalTime);
    }

    private void updateText() {
        // Time left counts down by whole seconds and never goes below 0: a 90 s total with 75,400
        // ms elapsed shows 00:15.
        long left = Math.max(mTotalTime - mElapsed / 1000, 0);
        setText(String.format(Locale.getDefault(), "%02d:%02d", left / 60, left % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending ticks are dropped when the view leaves the window.
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
