/*
 * Wraps one platform CountDownTimer at a time, ticking every 1000 ms and reporting whole seconds
 * to an optional callback.
 */
package com.jalrorix.tools;

import android.os.CountDownTimer;

/**
 * A countdown on the main thread: onTick with the whole seconds left each second, then onFinish.
 */
public class CountDownHelper {

    public interface Callback {
        void onTick(Long second);

        void onFinish();
    }

    private CountDownTimer timer;

    public void start(long millis, Callback callback) {
        // Starting again stops the earlier timer first, so a helper runs one countdown at a time.
        cancel();
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (callback != null) {
                    // Integer division rounds down: 2999 ms left reports 2.
                    callback.onTick(millisUntilFinished / 1000);
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            // Clearing the field makes a second cancel do nothing.
            timer = null;
        }
    }
}
