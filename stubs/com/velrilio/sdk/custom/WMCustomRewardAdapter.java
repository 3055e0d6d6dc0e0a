/*
 * Reward and video events here are only logged, while the WindMill SDK passes them to the app's
 * listener.
 */
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.content.Context;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's base of a custom network's rewarded video ad (outside code).
 */
public abstract class WMCustomRewardAdapter extends WMCustomBaseAdapter {

    public abstract void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras);

    public abstract void showAd(Activity activity, HashMap<String, String> extra, Map<String, Object> serverExtras);

    public void callVideoAdShow() {
        report("ad shown");
    }

    public void callVideoAdPlayError(WMAdapterError error) {
        report("play failed: " + error);
    }

    public void callVideoAdClick() {
        report("ad clicked");
    }

    public void callVideoAdPlayComplete() {
        report("play complete");
    }

    public void callVideoAdReward(boolean rewarded) {
        report("reward: " + rewarded);
    }

    public void callVideoAdClosed() {
        report("ad closed");
    }
}
