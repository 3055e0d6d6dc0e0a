package com.Vellavio.mobile.homework.middle.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen when nothing was decoded for five minutes, so the camera does not stay
 * on. onActivity (a decode) restarts the wait; the wait runs only while the screen is resumed.
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    public InactivityTimer(Activity activity) {
        this.activity = activity;
    }

    /** Something happened on the screen: the wait starts again. */
    public void onActivity() {
        handler.removeCallbacks(finishTask);
        if (!activity.isFinishing()) {
            handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
        }
    }

    public void onResume() {
        onActivity();
    }

    public void onPause() {
        handler.removeCallbacks(finishTask);
    }

    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
