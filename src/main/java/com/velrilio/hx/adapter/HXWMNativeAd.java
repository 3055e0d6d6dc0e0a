/*
 * Declares the contract a native ad loader implements: loading with a slot id and two extra maps,
 * bidding feedback through win and loss, and readiness, data access and cleanup. Results return
 * through the nested AdListener as a list of WMNativeAdData plus the raw ad object.
 */
package com.velrilio.hx.adapter;

import android.content.Context;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public abstract class HXWMNativeAd {

    public interface AdListener {

        /**
         * 广告加载成功回调
         */
        void onNativeAdLoadSuccess(List<WMNativeAdData> nativeADDataList, Object ad);

        /**
         * 广告加载失败
         *
         * @param error 错误对象
         */
        void onNativeAdFailToLoad(WMAdapterError error);
    }

    public abstract void loadAd(Context context, String slotId, Map<String, Object> map, Map<String, Object> localMap);

    public abstract void win(int winPrice);

    public abstract void loss(int lossReason, String winBidder, String adnId);

    public abstract void destroy();
    public abstract boolean isReady();
    public abstract List<WMNativeAdData> getNativeAdDataList();

}
