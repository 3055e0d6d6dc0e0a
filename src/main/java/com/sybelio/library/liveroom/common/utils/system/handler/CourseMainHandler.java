/*
 * Lazily creates one process-wide handler bound to the main looper, through double-checked locking
 * on a volatile field, so work posted from any thread runs on the UI thread.
 */
package com.sybelio.library.liveroom.common.utils.system.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler of the main thread, for callbacks to the UI.
 */
public class CourseMainHandler extends Handler {

    private static volatile CourseMainHandler sDefault;

    private CourseMainHandler() {
        super(Looper.getMainLooper());
    }

    public static CourseMainHandler getDefault() {
        if (sDefault == null) {
            synchronized (CourseMainHandler.class) {
                if (sDefault == null) {
                    sDefault = new CourseMainHandler();
                }
            }
        }
        return sDefault;
    }
}
