package com.velrilio.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's entry point (the ad SDK itself is outside code and not rebuilt). It
 * serves no ads: starting it reports an initialisation failure, so the app carries on without ads.
 */
public class WindMillAd {

    /** Error code reported by this stand-in: no ad network is available. */
    public static final int ERROR_NO_AD_SDK = 600000;

    public interface WindMillAdInitListener {
        void onInitSuccess();

        void onInitFailed(int errorCode, String errorMsg);
    }

    private static final WindMillAd INSTANCE = new WindMillAd();

    private boolean debugEnable;
    private boolean personalizedAdvertisingOn = true;
    private WMAdConfig adConfig;

    private WindMillAd() {
    }

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
    }

    /** The configuration the app started the SDK with, or null before the start. */
    public WMAdConfig getAdConfig() {
        return adConfig;
    }

    public boolean isPersonalizedAdvertisingOn() {
        return personalizedAdvertisingOn;
    }

    public void startWithAppId(Context context, String appId, WMAdConfig config, WindMillAdInitListener listener) {
        adConfig = config;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitFailed(ERROR_NO_AD_SDK, "ad SDK not available"));
    }
}
