/*
 * Connects the mediation layer's custom native adapter to an HX-backed ad object. loadAd checks
 * the context and placementId, reads an isExpressAd flag from the custom_info JSON, and creates
 * either an express or a unified HXWMNativeAd, passing itself as both the adapter and the
 * listener. Readiness, the ad list, bidding results and destroy all go to that one object, and
 * return null or false when it is absent. Load results come back through the AdListener callbacks,
 * which call callLoadFail or, for bidding placements, report the price before calling
 * callLoadSuccess.
 */
package com.velrilio.hx.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HXWMNativeAdapter extends WMCustomNativeAdapter implements HXWMNativeAd.AdListener{
    
    /**
     * Assigned on each loadAd and cleared by destroyAd, and every other method checks it for null
     * first.
     */
    private HXWMNativeAd mHXWMNativeAd;
    
    @Override
    public void destroyAd() {
        if (mHXWMNativeAd!=null){
            mHXWMNativeAd.destroy();
        }
        // Clearing the field makes later isReady calls return false and makes getNativeAdDataList
        // return null.
        mHXWMNativeAd=null;
    }
    
    
    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        if (mHXWMNativeAd!=null){
            return mHXWMNativeAd.getNativeAdDataList();
        }
        return null;
    }
    
    
    @Override
    public boolean isReady() {
        if (mHXWMNativeAd!=null){
            return mHXWMNativeAd.isReady();
        }
        return false;
    }
    
    
    @Override
    public void loadAd(Context context, Map<String, Object> adData, Map<String, Object> extra) {
        if (context == null) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "context is null"));
            return;
        }
        // A missing placementId key and an empty value both fail with the same message, before any
        // ad object is created.
        String placementId = "";
        if (extra.containsKey("placementId")) {
            placementId = (String) extra.get("placementId");
            if (TextUtils.isEmpty(placementId)) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId is null"));
                return;
            }
        }else{
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId is null"));
            return;
        }


        // A missing or empty custom_info, a JSON parse error or an absent key all keep false, so
        // the unified variant is chosen.
        boolean isExpressAd = false;
        if (extra.containsKey("custom_info")){
            String customInfoStr =  (String) extra.get("custom_info");
            if (!TextUtils.isEmpty(customInfoStr)){
                try {
                    JSONObject jsonObject = new JSONObject(customInfoStr);
                    if (jsonObject.has("isExpressAd")){
                        isExpressAd = jsonObject.optBoolean("isExpressAd");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (isExpressAd){
            mHXWMNativeAd = new HXWMNativeExpressAd(this, this);
        }else{
            mHXWMNativeAd = new HXWMNativeUnifiedAd(this, this);
        }
        mHXWMNativeAd.loadAd(context,placementId,adData,extra);
    }
    
    @Override
    public void notifyBiddingResult(boolean isBiddingWin, String biddingPrice, Map<String, Object> localExtra) {
        if (mHXWMNativeAd == null) return;
        try {
            // biddingPrice must be a whole-number string. For example, "12.5" throws
            // NumberFormatException, the catch swallows it, and neither a win nor a loss is sent.
            int winPrice = Integer.parseInt(biddingPrice);
            if (isBiddingWin) {
                mHXWMNativeAd.win(winPrice);
            } else {

                Map<String, Object> lossMap = new HashMap<>();
                lossMap.put("lossReason", 0);

                if (winPrice > 0) {
                    lossMap.put("winPrice", winPrice);
                }
                // Only winPrice is forwarded with the loss, and the network id is passed as the
                // fixed string "0".
                mHXWMNativeAd.loss(winPrice, "0", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onNativeAdFailToLoad(WMAdapterError error) {
        callLoadFail(error);
    }
    
    @Override
    public void onNativeAdLoadSuccess(List<WMNativeAdData> models, Object priceCPM) {
        // Bidding type 1 reports the ecpm's string form as the bid price before the success call,
        // so priceCPM must be non-null on this path.
        if (getBiddingType() == 1) {
            String sspPrice = priceCPM.toString();
            BidPrice bidPriceInfo = new BidPrice(sspPrice);
            callLoadBiddingSuccess(bidPriceInfo);
        }
        callLoadSuccess(models);
    }
}
