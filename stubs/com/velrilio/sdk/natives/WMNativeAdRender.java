package com.velrilio.sdk.natives;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's renderer of a self-rendered native ad (outside code), which the app
 * supplies: it makes the ad's view for a pattern type and fills it from the ad data.
 */
public interface WMNativeAdRender {
    View createView(Context context, int adPatternType);

    void renderAdView(View view, WMNativeAdData adData);
}
