/*
 * Stand-in for the HX ad SDK (ad SDK, not served): the icon ad. No ad is filled: loadAd reports that through the listener, and showAd reports that nothing could be shown.
 */
package com.hxad.sdk.ad.icon;

import android.content.Context;
import android.view.ViewGroup;

import com.hxad.sdk.ad.HXNoAd;
import com.hxad.sdk.ad.icon.inner.HXIconListener;
import com.hxad.sdk.config.HXRequestConfig;

public class HXIconAd extends HXNoAd {
    private final HXIconListener listener;

    public HXIconAd(Context context, HXRequestConfig config, HXIconListener listener) {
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
