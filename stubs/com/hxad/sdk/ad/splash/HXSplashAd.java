/*
 * Stand-in for the HX ad SDK (ad SDK, not served): the splash ad. No ad is filled: loadAd reports that through the listener, and showAd reports that nothing could be shown.
 */
package com.hxad.sdk.ad.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.hxad.sdk.ad.HXNoAd;
import com.hxad.sdk.ad.splash.inner.HXSplashListener;
import com.hxad.sdk.config.HXRequestConfig;

public class HXSplashAd extends HXNoAd {
    private final HXSplashListener listener;

    public HXSplashAd(Context context, HXRequestConfig config, HXSplashListener listener) {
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

    public void showAd(ViewGroup container) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdExposeFailed(noAd());
            }
        });
    }
}
