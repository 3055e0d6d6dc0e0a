/*
 * Loads HX express native ads. It builds an HXRequestConfig from the placement id, a fixed timeout
 * and optional width and height in adData, then creates and loads an HXNativeAd. That ad's
 * listener wraps each returned HXNativeAdData in an HXWMNativeExpressAdData and reports the list
 * together with the ad's ecpm. Network failures, an empty result and any exception during setup
 * all reach the AdListener as a WMAdapterError. The held HXNativeAd is later used for readiness
 * checks, win and loss notices and destroy, and each of these returns without acting once the
 * field is null.
 */
package com.velrilio.hx.adapter;

import android.content.Context;
import android.util.Log;

import com.hxad.sdk.ad.nativead.HXNativeAd;
import com.hxad.sdk.ad.nativead.inner.HXNativeAdData;
import com.hxad.sdk.ad.nativead.inner.HXNativeAdListener;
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

public class HXWMNativeExpressAd extends HXWMNativeAd {

    private String TAG = "HXSDKAdapter";
    private HXNativeAd mHXNativeAd;
    private WMCustomNativeAdapter mWMCustomNativeAdapter;
    private AdListener mAdListener;
    /**
     * The same list instance is passed to onNativeAdLoadSuccess and returned by
     * getNativeAdDataList, so both see every ad added by later successful loads.
     */
    private List<WMNativeAdData> nativeAdDataList = new ArrayList<>();
    
    public HXWMNativeExpressAd(WMCustomNativeAdapter adapter, AdListener adListener) {
        mWMCustomNativeAdapter = adapter;
        mAdListener = adListener;
    }

    @Override
    public void destroy() {
        if (mHXNativeAd != null){
            mHXNativeAd.destroy();
        }
        mHXNativeAd=null;
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return nativeAdDataList;
    }

    @Override
    public boolean isReady() {
        // Readiness is the HX ad's own validity check, and it is false before loadAd and after
        // destroy.
        if (mHXNativeAd != null) {
            return mHXNativeAd.isValid();
        }
        return false;
    }

    @Override
    public void loadAd(Context context, String placementId, Map<String, Object> adData, Map<String, Object> extra) {
        try{
            // Width and height stay 0 when the key is absent or the value is 0. The (int) cast
            // needs an Integer, so any other type throws ClassCastException, which the outer catch
            // reports as a load failure.
            int width = 0;
            Object widthObj = adData.get("ad_key_width");
    
            if (widthObj != null && ((int) widthObj != 0)) {
                width = Integer.parseInt(String.valueOf(widthObj));
            }
    
            int height = 0;
            Object heightObj = adData.get("ad_key_height");
    
            if (heightObj != null && (int) heightObj != 0) {
                height = Integer.parseInt(String.valueOf(heightObj));
            }
            
            HXRequestConfig.Builder builder = new HXRequestConfig.Builder();
            builder.setSpaceId(placementId);
            // The timeout is a fixed value handed to the builder and is not read from adData or
            // extra.
            builder.setTimeout(5000);
            builder.setWidth(width);
            builder.setHeight(height);
            
            HXRequestConfig hxRequestConfig = builder.build();
            
            HXNativeAdListener mHXNativeAdListener =  new HXNativeAdListener() {
                @Override
                public void onAdLoadFailed(HXErrorInfo info) {
                    // The code defaults to -1 and the message to null when info is null or its
                    // code is not numeric. For example, "40001" parses to 40001, while "E1" leaves
                    // -1.
                    String msg = null;
                    int code = -1;
                    if (info != null) {
                        Log.e(TAG, TAG + " loadNativeAd onAdLoadFailed info:" + info.toString());
                        try {
                            code = Integer.parseInt(info.getCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        msg = info.getMessage();
                    }
            
                    if (mAdListener != null) {
                        WMAdapterError error = new WMAdapterError(code, msg);
                        mAdListener.onNativeAdFailToLoad(error);
                    }
                }
        
                @Override
                public void onAdLoadSucceed(List<HXNativeAdData> ads) {
                    // This callback reads mHXNativeAd, so it depends on the field being set before
                    // the network delivers a result.
                    Log.e(TAG, TAG + " loadNativeAd onAdLoadSucceed ecpm:" + mHXNativeAd.getEcpm());
                    // A null or empty result list is turned into an "ad is null" load failure
                    // rather than a success with no ads.
                    if (ads != null && !ads.isEmpty()) {
                        for (HXNativeAdData ttNativeAdData : ads) {
                            HXWMNativeExpressAdData nativeAdData = new HXWMNativeExpressAdData(ttNativeAdData, mWMCustomNativeAdapter);
                            nativeAdDataList.add(nativeAdData);
                        }
                        if (mAdListener != null) {
                            // The ecpm is passed as an Object, and the adapter converts it with
                            // toString when the placement is bidding.
                            mAdListener.onNativeAdLoadSuccess(nativeAdDataList, mHXNativeAd.getEcpm());
                        }
                    } else {
                        if (mAdListener != null) {
                            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ad is null");
                            mAdListener.onNativeAdFailToLoad(error);
                        }
                    }
                }
            };
            
            mHXNativeAd = new HXNativeAd(context, hxRequestConfig, mHXNativeAdListener);
            mHXNativeAd.loadAd();
            
        }catch (Exception e){
            if (mAdListener!=null){
                mAdListener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),e.getMessage()));
            }
        }
    }

    @Override
    public void loss(int winPrice, String ad_network_id, String ad_network_piece_id) {
        if (mHXNativeAd == null) {
            return;
        }
        // The loss notice always carries lossReason 0 and the given winPrice, and it does not use
        // ad_network_id or ad_network_piece_id.
        Map<String, Object> map = new HashMap<>();
        map.put("lossReason", 0);
        map.put("winPrice", winPrice);
        mHXNativeAd.sendLossNotice(map);
    }

    @Override
    public void win(int winPrice) {
        if (mHXNativeAd == null) {
            return;
        }
        // The win notice is sent with a null map, so winPrice is not forwarded to the network.
        mHXNativeAd.sendWinNotice(null);
    }
}
