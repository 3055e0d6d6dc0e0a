/*
 * Stand-in for the HX ad SDK (ad SDK, not served): the interstitial ad listener.
 */
package com.hxad.sdk.ad.interstitial.inner;

import com.hxad.sdk.model.HXErrorInfo;

public interface HXInterstitialListener {
    void onAdLoadSucceed();

    void onAdLoadFailed(HXErrorInfo errorInfo);

    void onAdExposed();

    void onAdExposeFailed(HXErrorInfo errorInfo);

    void onAdClicked();

    void onAdClosed();
}
