package com.velrilio.sdk.custom;

import android.content.Context;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's base of a custom network's native ad (outside code). The stand-in SDK
 * shows no ads, so it has no ad info to hand to the app's listeners (null).
 */
public abstract class WMCustomNativeAdapter extends WMCustomBaseAdapter {

    public abstract void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras);

    public abstract List<WMNativeAdData> getNativeAdDataList();

    public void callLoadSuccess(List<WMNativeAdData> adDataList) {
        report("load success: " + (adDataList == null ? 0 : adDataList.size()) + " ads");
    }

    public void callNativeAdShow(WMNativeAdData adData) {
        report("native ad shown");
    }

    public void callNativeAdShowError(WMNativeAdData adData, WMAdapterError error) {
        report("native ad show failed: " + error);
    }

    public void callNativeAdClick(WMNativeAdData adData) {
        report("native ad clicked");
    }

    public AdInfo getAdInFo() {
        return null;
    }

    public AdInfo getAdInFo(WMNativeAdData adData) {
        return null;
    }
}
