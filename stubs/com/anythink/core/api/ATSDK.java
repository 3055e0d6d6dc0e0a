/*
 * Stand-in for the AnyThink (Taku) ad mediation SDK (ad SDK, not served): set-up and settings. Set-up succeeds; no ad network is reached, so no ad is ever filled.
 */
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class ATSDK {
    private static int personalizedAdStatus;
    private static Map<String, Object> customMap;

    public static void init(Context context, String appId, String appKey, Object networkConfig,
                            final ATSDKInitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess();
                }
            });
        }
    }

    public static void start() {
    }

    public static void deniedUploadDeviceInfo(String... keys) {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }

    public static void setPersonalizedAdStatus(int status) {
        personalizedAdStatus = status;
    }

    public static int getPersionalizedAdStatus() {
        return personalizedAdStatus;
    }

    public static void initCustomMap(Map<String, Object> map) {
        customMap = map;
    }
}
