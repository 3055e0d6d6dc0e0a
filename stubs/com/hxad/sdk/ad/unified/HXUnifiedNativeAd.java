/*
 * Stand-in for the HX ad SDK (ad SDK, not served): the unified ad. No ad is filled: loadAd reports that through the listener.
 */
package com.hxad.sdk.ad.unified;

import android.content.Context;

import com.hxad.sdk.ad.HXNoAd;
import com.hxad.sdk.ad.unified.inner.HXUnifiedNativeAdListener;
import com.hxad.sdk.config.HXRequestConfig;

public class HXUnifiedNativeAd extends HXNoAd {
    private final HXUnifiedNativeAdListener listener;

    public HXUnifiedNativeAd(Context context, HXRequestConfig config, HXUnifiedNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(noAd());
            }
        });
    }
}
