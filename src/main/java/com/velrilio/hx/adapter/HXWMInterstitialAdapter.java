/*
 * Adapts an HXInterstitialAd to the host's WMCustomInterstitialAdapter lifecycle. loadAd validates
 * the context and a placementId from localExtra, then creates and loads one ad whose listener
 * translates SDK events into the host's call* notifications. The ad is kept in mHXInterstitialAd,
 * which isReady, showAd and notifyBiddingResult all read; each load replaces it and destroyAd
 * clears it. Under bidding, the ad's eCPM is reported as the bid before load success, and the
 * host's auction result is sent back as a win or loss notice.
 */
package com.velrilio.hx.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hxad.sdk.ad.interstitial.HXInterstitialAd;
import com.hxad.sdk.ad.interstitial.inner.HXInterstitialListener;
import com.hxad.sdk.config.HXRequestConfig;
import com.hxad.sdk.model.HXErrorInfo;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class HXWMInterstitialAdapter extends WMCustomInterstitialAdapter{
    private String TAG="HXSDKAdapter";
    /**
     * Null until a load starts and after destroyAd; each load replaces it with a fresh instance.
     */
    private HXInterstitialAd mHXInterstitialAd;

    @Override
    public void destroyAd() {
        if (mHXInterstitialAd!=null){
            mHXInterstitialAd.destroy();
        }
        // Cleared even when already null, so afterwards isReady returns false and
        // notifyBiddingResult sends nothing.
        mHXInterstitialAd=null;
    }

    @Override
    public boolean isReady() {
        if (mHXInterstitialAd==null){
            return false;
        }
        return mHXInterstitialAd.isValid();
    }

    @Override
    public void loadAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        if (context == null) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"context is null"));
            return;
        }

        // placementId is read from localExtra, not serverExtra. A missing key and an empty value
        // fail with the same message.
        if (!localExtra.containsKey("placementId")) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"placementId is null"));
            return;
        }
        String  placementId = (String) localExtra.get("placementId");
        if (TextUtils.isEmpty(placementId)) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"placementId is null"));
            return;
        }
        loadAd(context, serverExtra, placementId);
    }

    @Override
    public void notifyBiddingResult(boolean win, String winnerPrice, Map<String, Object> extra) {
        if (mHXInterstitialAd == null) {
            return;
        }
        // A win notice carries no parameters. A loss always sends lossReason 0 and adds winPrice
        // only when winnerPrice parses to a positive int: "120" adds 120, while "0", "12.5" or
        // null leave it out.
        if (win) {
            mHXInterstitialAd.sendWinNotice(null);
        } else {
            Map<String, Object> lossParamsMap = new HashMap<>();
            lossParamsMap.put("lossReason", 0);
            try {
                int winPrice = Integer.parseInt(winnerPrice);
                if (winPrice>0){
                    lossParamsMap.put("winPrice", winPrice);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHXInterstitialAd.sendLossNotice(lossParamsMap);
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> extra, Map<String, Object> localExtra) {
        try{
            // Every failure path, including an exception thrown by the SDK's show, is reported
            // through callVideoAdPlayError rather than as a load failure.
            if (mHXInterstitialAd==null){
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),"interstitialAd is null"));
                return;
            }
            if (!mHXInterstitialAd.isValid()){
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),"interstitialAd is not valid"));
                return;
            }
            mHXInterstitialAd.showAd(activity);
        }catch (Exception e){
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
            e.printStackTrace();
        }
    }
    private void loadAd(Context context, Map<String, Object> serverExtra, String placementId) {
        HXRequestConfig.Builder mBuilder =new HXRequestConfig.Builder();
        mBuilder.setSpaceId(placementId);
        mBuilder.setTimeout(5000);

        // The listener routes close, click and exposure to the host's video callbacks, so an
        // exposure is what counts as the ad being shown.
        mHXInterstitialAd = new HXInterstitialAd(context, mBuilder.build(), new HXInterstitialListener() {
            @Override
            public void onAdClosed() {
                Log.e(TAG,TAG+" loadInterstitialAd onAdClosed");
                callVideoAdClosed();
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG,TAG+" loadInterstitialAd onAdClicked");
                callVideoAdClick();
            }

            @Override
            public void onAdExposed() {
                Log.e(TAG,TAG+" onAdExposed");
                callVideoAdShow();
            }

            @Override
            public void onAdLoadSucceed() {
                Log.e(TAG,TAG+" loadInterstitialAd onAdLoadSucceed ecpm:"+mHXInterstitialAd.getEcpm());
                // 1: bidding
                if (getBiddingType() == 1) {
                    // In bidding mode the integer eCPM becomes the bid price string; for example,
                    // 350 gives BidPrice("350"). callLoadSuccess follows in every mode.
                    int ecpm = mHXInterstitialAd.getEcpm();
                    BidPrice bidPrice = new BidPrice(String.valueOf(ecpm));
                    callLoadBiddingSuccess(bidPrice);

                }
                callLoadSuccess();
            }

            @Override
            public void onAdLoadFailed(HXErrorInfo errorInfo) {
                // The SDK's string code is parsed to an int. A null errorInfo or a non-numeric
                // code such as "abc" leaves -1, and message stays null when errorInfo is null.
                int errorCode=-1;
                String message=null;
                if (errorInfo!=null){
                    Log.e(TAG,TAG+" loadInterstitialAd onAdLoadFailed info:"+errorInfo.toString());
                    message = errorInfo.getMessage();
                    try {
                        errorCode = Integer.parseInt(errorInfo.getCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                callLoadFail(new WMAdapterError(errorCode,message));
            }

            @Override
            public void onAdExposeFailed(HXErrorInfo errorInfo) {
                // Uses the same code parsing as a load failure, but reports a play error because
                // the ad failed after it had loaded.
                int errorCode=-1;
                String message=null;
                if (errorInfo!=null){
                    message = errorInfo.getMessage();
                    Log.e(TAG,TAG+" loadInterstitialAd onAdExposeFailed info:"+errorInfo.toString());
                    try {
                        errorCode = Integer.parseInt(errorInfo.getCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                callVideoAdPlayError(new WMAdapterError(errorCode,message));
            }


        });
        // The field is assigned before loading starts, so listener callbacks can read the eCPM
        // through it.
        mHXInterstitialAd.loadAd();
    }


}
