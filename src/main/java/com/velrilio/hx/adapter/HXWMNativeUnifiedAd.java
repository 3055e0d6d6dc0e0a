/*
 * Adapts a unified native ad from the HX SDK to the WindMill custom native adapter. loadAd builds
 * a request config from the unit id and an optional size, creates the HX ad object and starts the
 * load. The HX listener then wraps each returned item in HXWMNativeUnifiedAdData and appends it to
 * the shared list, and it reports either success with the value from getEcpm() or a
 * WMAdapterError. isReady, win, loss and destroy all act on that same HX object, so before loadAd
 * or after destroy they return false or do nothing.
 */
package com.velrilio.hx.adapter;

import android.content.Context;
import android.util.Log;

import com.hxad.sdk.ad.unified.HXUnifiedNativeAd;
import com.hxad.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.hxad.sdk.ad.unified.inner.HXUnifiedNativeAdListener;
import com.hxad.sdk.config.HXRequestConfig;
import com.hxad.sdk.model.HXErrorInfo;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HXWMNativeUnifiedAd extends HXWMNativeAd {

    private String TAG = "HXSDKAdapter";

    private WMCustomNativeAdapter mWMCustomNativeAdapter;
    private AdListener mAdListener;
    private HXUnifiedNativeAd mHXUnifiedNativeAd;
    /**
     * Holds the wrapped ad items. Each successful load appends to this list, and the same list
     * instance is both passed to the success callback and returned by getNativeAdDataList.
     */
    private List<WMNativeAdData> nativeAdDataList = new ArrayList<>();

    public HXWMNativeUnifiedAd(WMCustomNativeAdapter adapter, AdListener listener) {
        this.mWMCustomNativeAdapter = adapter;
        this.mAdListener = listener;
    }

    @Override
    public void destroy() {
        if(mHXUnifiedNativeAd != null){
            mHXUnifiedNativeAd.destroy();
        }
        // Clearing the reference makes isReady return false, and makes win and loss return early
        // from then on.
        mHXUnifiedNativeAd = null;
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return nativeAdDataList;
    }

    @Override
    public boolean isReady() {
        if(mHXUnifiedNativeAd != null){
            // Readiness is whatever the HX object's isValid reports.
            return mHXUnifiedNativeAd.isValid();
        }
        return false;
    }

    @Override
    public void loadAd(Context context, String unitId, Map<String, Object> localParams,
            Map<String, Object> serverParams) {
        try {
            //从本地参数读取广告宽高，未设置时为0
            Object width_in_dp = localParams.get("ad_key_width");
            int t_width_in_dp = 0;
            // The value must be an Integer, because the cast throws otherwise and the outer catch
            // reports a load failure. A zero or absent value leaves the size at 0; for example,
            // width 320 with no height requests 320 by 0.
            if (width_in_dp != null && (int) width_in_dp != 0) {
                t_width_in_dp = Integer.parseInt(String.valueOf(width_in_dp));
            }
            Object height_in_dp = localParams.get("ad_key_height");
            int t_height_in_dp = 0;
            if (height_in_dp != null && (int) height_in_dp != 0) {
                t_height_in_dp = Integer.parseInt(String.valueOf(height_in_dp));
            }

            HXRequestConfig.Builder mHXRequestConfigBuilder = new HXRequestConfig.Builder();
            mHXRequestConfigBuilder.setSpaceId(unitId);
            mHXRequestConfigBuilder.setTimeout(5 * 1000);
            mHXRequestConfigBuilder.setWidth(t_width_in_dp);
            mHXRequestConfigBuilder.setHeight(t_height_in_dp);
            HXRequestConfig mHXRequestConfig = mHXRequestConfigBuilder.build();

            HXUnifiedNativeAdListener mHXUnifiedNativeAdListener = new HXUnifiedNativeAdListener() {
                @Override
                public void onAdLoadSucceed(List<HXUnifiedNativeAdData> adData) {
                    Log.e(TAG,"HXSDKAdapter loadNativeUnifiedAd onAdLoadSucceed ecpm:" + mHXUnifiedNativeAd.getEcpm());
                    // A null or empty result is reported as a failure with the adapter load error
                    // code, not as a success with an empty list.
                    if(adData == null || adData.isEmpty()){
                        if (mAdListener != null) {
                            WMAdapterError mWMAdapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ad is null");
                            mAdListener.onNativeAdFailToLoad(mWMAdapterError);
                        }
                        return;
                    }
                    for(HXUnifiedNativeAdData data:adData){
                        // Each item gets the custom adapter so that it can forward click and show
                        // events to it.
                        HXWMNativeUnifiedAdData mHXWMNativeUnifiedAdData = new HXWMNativeUnifiedAdData(data,mWMCustomNativeAdapter);
                        nativeAdDataList.add(mHXWMNativeUnifiedAdData);
                    }
                    if (mAdListener != null) {
                        mAdListener.onNativeAdLoadSuccess(nativeAdDataList, mHXUnifiedNativeAd.getEcpm());
                    }
                }

                @Override
                public void onAdLoadFailed(HXErrorInfo hxErrorInfo) {
                    // The code stays at -1 when no error info arrives or when its code does not
                    // parse as an integer; for example, a code of "E12" fails parseInt and leaves
                    // -1.
                    int errorCode = -1;
                    String errorMsg = null;
                    if (hxErrorInfo != null) {
                        Log.e(TAG,TAG + " loadNativeUnifiedAd onAdLoadFailed info:" + hxErrorInfo.toString());
                        try {
                            errorCode = Integer.parseInt(hxErrorInfo.getCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        errorMsg = hxErrorInfo.getMessage();
                    }
                    if (mAdListener != null) {
                        WMAdapterError mWMAdapterError = new WMAdapterError(errorCode, errorMsg);
                        mAdListener.onNativeAdFailToLoad(mWMAdapterError);
                    }
                }
            };

            // The field is assigned before loadAd() is called, so the success callback can read
            // getEcpm() from the object that started the load.
            mHXUnifiedNativeAd = new HXUnifiedNativeAd(context, mHXRequestConfig, mHXUnifiedNativeAdListener);
            mHXUnifiedNativeAd.loadAd();
        } catch (Exception e) {
            if (mAdListener != null) {
                mAdListener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
            }
        }
    }

    @Override
    public void loss(int rankNum, String reason, String adnID) {
        if(mHXUnifiedNativeAd == null){
            return;
        }
        // The notice always sends a loss reason of 0 and passes rankNum as the winning price.
        Map<String, Object> hx_map_lost = new HashMap<>();
        hx_map_lost.put("lossReason", 0);
        hx_map_lost.put("winPrice", rankNum);
        mHXUnifiedNativeAd.sendLossNotice(hx_map_lost);
    }

    @Override
    public void win(int price) {
        if(mHXUnifiedNativeAd == null){
            return;
        }
        // The win notice carries no parameter map.
        mHXUnifiedNativeAd.sendWinNotice(null);
    }
}
