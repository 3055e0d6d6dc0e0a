/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): an ad placement; no ad is filled.
 */
package com.wj.mobads;

import android.app.Activity;

import com.wj.mobads.listener.OnAdSdkInterstitialListener;
import com.wj.mobads.manager.model.AdError;

public class AdSdkInterstitial extends AdSdkLoad {
    private final OnAdSdkInterstitialListener listener;

    public AdSdkInterstitial(Activity activity, String adspotId, OnAdSdkInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    protected void failed(AdError error) {
        listener.onAdFailed(error);
    }
}
