/*
 * Stand-in for the HX ad SDK (ad SDK, not served): set-up; no ad network is reached here.
 */
package com.hxad.sdk;

import android.content.Context;

import com.hxad.sdk.config.HXInitConfig;

public class HXSDK {
    private static HXInitConfig config;

    public static void init(Context context, HXInitConfig initConfig) {
        config = initConfig;
    }

    public static String getSDKVersion() {
        return "0";
    }
}
