/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): an ad placement; no ad is filled.
 */
package com.wj.mobads;

import android.app.Activity;
import android.view.ViewGroup;

import com.wj.mobads.listener.OnAdSdkSplashListener;
import com.wj.mobads.manager.model.AdError;

public class AdSdkSplash extends AdSdkLoad {
    private final OnAdSdkSplashListener listener;

    public AdSdkSplash(Activity activity, String adspotId, ViewGroup container, OnAdSdkSplashListener listener) {
        this.listener = listener;
    }

    @Override
    protected void failed(AdError error) {
        listener.onAdFailed(error);
    }

    public void show(ViewGroup container) {
    }
}
