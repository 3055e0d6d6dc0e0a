/*
 * Stand-in for the HX ad SDK (ad SDK, not served): the unified load listener.
 */
package com.hxad.sdk.ad.unified.inner;

import com.hxad.sdk.model.HXErrorInfo;

import java.util.List;

public interface HXUnifiedNativeAdListener {
    void onAdLoadSucceed(List<HXUnifiedNativeAdData> ads);

    void onAdLoadFailed(HXErrorInfo errorInfo);
}
