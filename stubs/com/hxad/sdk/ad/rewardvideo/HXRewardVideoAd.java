/*
 * Stand-in for the HX ad SDK (ad SDK, not served): the rewardvideo ad. No ad is filled: loadAd reports that through the listener, and showAd reports that nothing could be shown.
 */
package com.hxad.sdk.ad.rewardvideo;

import android.content.Context;
import android.app.Activity;

import com.hxad.sdk.ad.HXNoAd;
import com.hxad.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.hxad.sdk.config.HXRequestConfig;

public class HXRewardVideoAd extends HXNoAd {
    private final HXRewardVideoListener listener;

    public HXRewardVideoAd(Context context, HXRequestConfig config, HXRewardVideoListener listener) {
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
