/*
 * Stand-in for the AnyThink (Taku) ad mediation SDK (ad SDK, not served): told whether an adapter's load worked.
 */
package com.anythink.core.api;

public interface ATCustomLoadListener {
    void onAdCacheLoaded(BaseAd... baseAds);

    void onAdLoadError(String errorCode, String errorMsg);
}
