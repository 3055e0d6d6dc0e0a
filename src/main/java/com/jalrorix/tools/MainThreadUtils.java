/*
 * Posts a runnable to the main thread's queue after a delay, using one static Handler made at
 * class load.
 */
package com.jalrorix.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work later on the main thread.
 */
public final class MainThreadUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadUtils() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
