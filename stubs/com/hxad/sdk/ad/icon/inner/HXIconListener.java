/*
 * Stand-in for the HX ad SDK (ad SDK, not served): the icon ad listener.
 */
package com.hxad.sdk.ad.icon.inner;

import com.hxad.sdk.model.HXErrorInfo;

public interface HXIconListener {
    void onAdLoadSucceed();

    void onAdLoadFailed(HXErrorInfo errorInfo);

    void onAdExposed();

    void onAdExposeFailed(HXErrorInfo errorInfo);

    void onAdClicked();

    void onAdClosed();
}
