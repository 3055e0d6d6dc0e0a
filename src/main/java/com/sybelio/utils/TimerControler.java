/*
 * Keeps one lazily created countdown whose CountDownTimer is built and started on the main thread;
 * each start cancels any running countdown and begins a fresh one from mDuration. The listener
 * gets changeDuration on each tick and then timeOut, and it gets stop only when a running
 * countdown is cancelled through stop, which releaseInstance also calls.
 */
package com.sybelio.utils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

/**
 * One shared countdown (30 s unless set): start() counts down on the main thread and tells the
 * listener the remaining milliseconds every second, then timeOut(); stopping early tells stop().
 */
public final class TimerControler {

    public interface OnChangeDurationLinter {
        void timeOut();

        void stop();

        void changeDuration(long duration);
    }

    private static TimerControler sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private long mDuration = 30 * 1000L;
    private OnChangeDurationLinter mListener;
    private CountDownTimer mTimer;

    private TimerControler() {
    }

    /**
     * synchronized, like releaseInstance, so creating and dropping the shared instance cannot
     * interleave.
     */
    public static synchronized TimerControler getInstance() {
        if (sInstance == null) {
            sInstance = new TimerControler();
        }
        return sInstance;
    }

    /** Stops the countdown, if any, and drops the shared instance. */
    public static synchronized void releaseInstance() {
        if (sInstance != null) {
            sInstance.stop();
            // Cleared only after stop, so the listener still gets its stop call before the
            // instance lets go of it.
            sInstance.mListener = null;
            sInstance = null;
        }
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setOnChangeDurationLinter(OnChangeDurationLinter listener) {
        mListener = listener;
    }

    public void start() {
        // Posting to the main handler lets start be called from any thread; mDuration and
        // mListener are read when the post runs, not when start is called.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mTimer = new CountDownTimer(mDuration, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (mListener != null) {
                            mListener.changeDuration(millisUntilFinished);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Cleared before timeOut, so a later stop finds no timer and does not also
                        // send stop to the listener.
                        mTimer = null;
                        if (mListener != null) {
                            mListener.timeOut();
                        }
                    }
                };
                mTimer.start();
            }
        });
    }

    public void stop() {
        // Without a running countdown, stop does nothing and the listener hears nothing.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            if (mListener != null) {
                mListener.stop();
            }
        }
    }
}
