package com.velrilio.sdk.custom;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the ad SDK's entry of a custom ad network (outside code): the SDK would start the
 * network through it. The stand-in SDK serves no ads and starts no network; what a network reports
 * back is only logged.
 */
public abstract class WMCustomAdapterProxy {

    private static final String TAG = "WindMill";

    public abstract void initializeADN(Context context, Map<String, Object> serverExtra);

    public abstract String getNetworkSdkVersion();

    public abstract void notifyPrivacyStatusChange();

    public abstract int baseOnToBidCustomAdapterVersion();

    public void callInitSuccess() {
        Log.d(TAG, getClass().getSimpleName() + " init success");
    }

    public void callInitFail(int code, String message) {
        Log.d(TAG, getClass().getSimpleName() + " init failed: " + code + " " + message);
    }
}
