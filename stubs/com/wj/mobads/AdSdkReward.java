/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): an ad placement; no ad is filled.
 */
package com.wj.mobads;

import android.app.Activity;

import com.wj.mobads.listener.OnAdSdkRewardListener;
import com.wj.mobads.manager.model.AdError;

public class AdSdkReward extends AdSdkLoad {
    private final OnAdSdkRewardListener listener;

    public AdSdkReward(Activity activity, String adspotId, OnAdSdkRewardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void failed(AdError error) {
        listener.onAdFailed(error);
    }
}
