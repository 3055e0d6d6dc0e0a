/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): an ad placement; no ad is filled.
 */
package com.wj.mobads;

import android.app.Activity;

import com.wj.mobads.listener.OnAdSdkNativeListener;
import com.wj.mobads.manager.model.AdError;

public class AdSdkNative extends AdSdkLoad {
    private final OnAdSdkNativeListener listener;

    public AdSdkNative(Activity activity, String adspotId, OnAdSdkNativeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void failed(AdError error) {
        listener.onAdFailed(error);
    }

    public void setViewAcceptedSize(int width, int height) {
    }
}
