/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): its log, written to the Android log.
 */
package com.wj.mobads.manager.utils;

import android.util.Log;

public final class WJLog {
    private static final String TAG = "WJAds";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void high(String msg) {
        Log.d(TAG, msg);
    }

    public static void simple(String msg) {
        Log.i(TAG, msg);
    }
}
