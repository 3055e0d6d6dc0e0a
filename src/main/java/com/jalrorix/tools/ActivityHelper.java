package com.jalrorix.tools;

import android.app.Activity;

/**
 * The activity on top of the app's stack.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    public static Activity getTopActivity() {
        return AppContextHolder.getTopActivity();
    }
}
