/*
 * Stand-in for the HX ad SDK (ad SDK, not served): the nativead ad. No ad is filled: loadAd reports that through the listener.
 */
package com.hxad.sdk.ad.nativead;

import android.content.Context;

import com.hxad.sdk.ad.HXNoAd;
import com.hxad.sdk.ad.nativead.inner.HXNativeAdListener;
import com.hxad.sdk.config.HXRequestConfig;

public class HXNativeAd extends HXNoAd {
    private final HXNativeAdListener listener;

    public HXNativeAd(Context context, HXRequestConfig config, HXNativeAdListener listener) {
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
