package com.sybelio.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * One shared repeating-check timer on the main thread: start() runs one interval, telling the
 * listener the elapsed-realtime clock every minute (onTick) and onFinish() at its end, when the
 * timer is stopped again so the listener can start the next round.
 */
public final class PollingTimer {

    public interface TimerListener {
        void onTick(long rtc);

        void onFinish();

        void onCancel();
    }

    private static final long TICK = 60 * 1000L;
    private static final PollingTimer sInstance = new PollingTimer();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TimerListener mListener;
    private long mInterval = TICK;
    private long mEnd;
    private boolean mStopped = true;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.elapsedRealtime();
            if (now >= mEnd) {
                mStopped = true;
                if (mListener != null) {
                    mListener.onFinish();
                }
                return;
            }
            if (mListener != null) {
                mListener.onTick(now);
            }
            mHandler.postDelayed(this, Math.min(TICK, mEnd - now));
        }
    };

    private PollingTimer() {
    }

    public static PollingTimer getInstance() {
        return sInstance;
    }

    public void setListener(TimerListener listener) {
        mListener = listener;
    }

    public boolean isStopped() {
        return mStopped;
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void start() {
        mHandler.removeCallbacks(mTick);
        mStopped = false;
        mEnd = SystemClock.elapsedRealtime() + mInterval;
        mHandler.postDelayed(mTick, Math.min(TICK, mInterval));
    }
}
