/*
 * Stand-in for the HX ad SDK (ad SDK, not served): the nativead interaction listener.
 */
package com.hxad.sdk.ad.nativead.inner;

import android.view.View;

import com.hxad.sdk.model.HXErrorInfo;

public interface HXNativeAdInteractionListener {
    void onRenderSuccess(View view, float width, float height);

    void onRenderFail(HXErrorInfo errorInfo);

    void onAdExposed();

    void onAdExposedFailed();

    void onAdClicked();

    void onAdClosed();
}
