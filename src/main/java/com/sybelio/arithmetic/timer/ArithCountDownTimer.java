/*
 * Wraps an Android CountDownTimer, built once in the constructor, and forwards its ticks and its
 * finish to a single listener that can be set or replaced at any time.
 */
package com.sybelio.arithmetic.timer;

import android.os.CountDownTimer;

/**
 * Countdown of an answering round: ticks with the time left, then finishes.
 */
public class ArithCountDownTimer {

    public interface TimerListener {
        /**
         * @param remainTime milliseconds left
         */
        void onTick(long remainTime);

        void onFinish();
    }

    private final CountDownTimer mTimer;
    private TimerListener mListener;

    /**
     * For 30000 total and a 1000 interval, onTick reports about 30000, then 29000 and so on in
     * milliseconds, and then onFinish fires.
     */
    public ArithCountDownTimer(long totalMillis, long intervalMillis) {
        mTimer = new CountDownTimer(totalMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The listener is read on each tick, so one set after start() still gets the later
                // ticks; with none set, ticks are dropped.
                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        };
    }

    public void setTimerListener(TimerListener listener) {
        mListener = listener;
    }

    public void start() {
        mTimer.start();
    }

    public void cancel() {
        mTimer.cancel();
    }
}
