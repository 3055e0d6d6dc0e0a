/*
 * Splash events here are only logged, while the WindMill SDK passes each one to the app's splash
 * listener.
 */
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.Map;

/**
 * Stand-in for the ad SDK's base of a custom network's splash ad (outside code).
 */
public abstract class WMCustomSplashAdapter extends WMCustomBaseAdapter {

    public abstract void loadAd(Context context, ViewGroup viewGroup, Map<String, Object> localExtras,
                                Map<String, Object> serverExtras);

    public abstract void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> extras);

    public void callSplashAdShow() {
        report("splash shown");
    }

    public void callSplashAdShowError(WMAdapterError error) {
        report("splash show failed: " + error);
    }

    public void callSplashAdClick() {
        report("splash clicked");
    }

    public void callSplashAdSkipped() {
        report("splash skipped");
    }

    public void callSplashAdClosed() {
        report("splash closed");
    }
}
