/*
 * Stand-in for the Umeng common SDK's set-up (analytics/push host, not served): keeps what it is
 * given and starts nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    private static volatile boolean initialized;

    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = true;
    }
}
