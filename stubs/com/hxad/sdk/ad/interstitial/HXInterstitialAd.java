/*
 * Stand-in for the HX ad SDK (ad SDK, not served): the interstitial ad. No ad is filled: loadAd reports that through the listener, and showAd reports that nothing could be shown.
 */
package com.hxad.sdk.ad.interstitial;

import android.content.Context;
import android.app.Activity;

import com.hxad.sdk.ad.HXNoAd;
import com.hxad.sdk.ad.interstitial.inner.HXInterstitialListener;
import com.hxad.sdk.config.HXRequestConfig;

public class HXInterstitialAd extends HXNoAd {
    private final HXInterstitialListener listener;

    public HXInterstitialAd(Context context, HXRequestConfig config, HXInterstitialListener listener) {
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

    public void showAd(Activity activity) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdExposeFailed(noAd());
            }
        });
    }
}
