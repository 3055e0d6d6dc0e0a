/*
 * Stand-in for the HX ad SDK (ad SDK, not served): the unified interaction listener.
 */
package com.hxad.sdk.ad.unified.inner;

import android.view.View;

import com.hxad.sdk.model.HXErrorInfo;

public interface HXUnifiedNativeAdInteractionListener {
    void onAdExposed();

    void onAdExposedFailed();

    void onAdClicked();
}
