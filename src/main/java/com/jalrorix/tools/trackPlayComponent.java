package com.jalrorix.tools;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Whether the page-curl views skip taking page snapshots. On a low-RAM device no full-page bitmap
 * is captured while a page turns, so the curl keeps the last captured bitmap, or none.
 */
public final class trackPlayComponent {

    private trackPlayComponent() {
    }

    public static boolean isEnabled(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    public static boolean isTrackPlay(Context context) {
        return isEnabled(context);
    }
}
