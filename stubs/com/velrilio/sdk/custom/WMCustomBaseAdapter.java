package com.velrilio.sdk.custom;

import android.app.Activity;
import android.util.Log;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

/**
 * Stand-in for what the ad SDK's custom ad adapters share (outside code). The stand-in SDK loads
 * no network adapter: it runs no bidding (every adapter is a waterfall one, type 0), assigns no
 * channel, and what an adapter reports back is only logged.
 */
public abstract class WMCustomBaseAdapter {

    static final String TAG = "WindMill";

    public abstract void destroyAd();

    public abstract boolean isReady();

    public abstract void notifyBiddingResult(boolean win, String price, Map<String, Object> extra);

    public int getBiddingType() {
        return 0;
    }

    public int getChannelId() {
        return 0;
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void callLoadSuccess() {
        report("load success");
    }

    public void callLoadFail(WMAdapterError error) {
        report("load failed: " + error);
    }

    public void callLoadBiddingSuccess(BidPrice bidPrice) {
        report("bid: " + bidPrice);
    }

    void report(String event) {
        Log.d(TAG, getClass().getSimpleName() + " " + event);
    }
}
