/*
 * Stand-in for the HX ad SDK (ad SDK, not served): the splash ad listener.
 */
package com.hxad.sdk.ad.splash.inner;

import com.hxad.sdk.model.HXErrorInfo;

public interface HXSplashListener {
    void onAdLoadSucceed();

    void onAdLoadFailed(HXErrorInfo errorInfo);

    void onAdExposed();

    void onAdExposeFailed(HXErrorInfo errorInfo);

    void onAdClicked();

    void onAdSkipped();

    void onAdClosed();
}
