/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): set-up; no ad network is reached.
 */
package com.wj.mobads;

import android.content.Context;

public final class AdSdk {
    private static AdInitConfig config;

    public static void init(Context context, AdInitConfig initConfig) {
        config = initConfig;
    }

    public static boolean hasInit() {
        return config != null;
    }

    public static String getSdkVersion() {
        return "3.3.4";
    }
}
