package com.jalrorix.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * Delayed tasks of the reader on the main thread; clear() drops every task not yet run.
 */
public final class TaskScheduler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private TaskScheduler() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void clear() {
        HANDLER.removeCallbacksAndMessages(null);
    }
}
