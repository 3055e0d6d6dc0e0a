/*
 * Connects an HX reward video ad to the WindMill custom reward adapter contract. The public loadAd
 * checks the context and the server-supplied placementId. The private loadAd then builds a request
 * and creates an HXRewardVideoAd whose listener passes each HX event to the matching call* method
 * of the base class, and starts loading. Every method shares the single mHXRewardVideoAd field.
 * isReady, showAd and notifyBiddingResult act on it only after a load has created it, and
 * destroyAd releases and clears it.
 */
package com.velrilio.hx.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hxad.sdk.ad.rewardvideo.HXRewardVideoAd;
import com.hxad.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.hxad.sdk.config.HXRequestConfig;
import com.hxad.sdk.model.HXErrorInfo;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class HXWMRewardVideoAdapter extends WMCustomRewardAdapter {

    /**
     * Null until the private loadAd runs and again after destroyAd; each load replaces it with a
     * new instance.
     */
    private HXRewardVideoAd mHXRewardVideoAd;
    private String TAG = "HXSDKAdapter";

    @Override
    public void destroyAd() {
        // Setting the field to null after destroy makes isReady return false and sends later
        // showAd and notifyBiddingResult calls down their null branches.
        if (mHXRewardVideoAd != null) {
            mHXRewardVideoAd.destroy();
        }
        mHXRewardVideoAd = null;
    }

    @Override
    public boolean isReady() {

        // Readiness is whatever the HX ad's isValid reports; with no ad created yet the answer is
        // false.
        if (mHXRewardVideoAd != null) {
            return mHXRewardVideoAd.isValid();
        }


        return false;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {

        // Each failed check reports through callLoadFail and returns, so no HX ad is created;
        // serverExtras itself must not be null.
        if (context == null) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "context is null"));
            return;
        }

        if (!serverExtras.containsKey("placementId")) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId is null"));
            return;
        }

        // The value must be a String; a missing key and an empty or null value both produce the
        // same "placementId is null" error.
        String placementId = (String) serverExtras.get("placementId");

        if (TextUtils.isEmpty(placementId)) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId is null"));
            return;
        }

        loadAd(context, localExtras, placementId);

    }

    @Override
    public void notifyBiddingResult(boolean b, String s, Map<String, Object> map) {

        // With no ad created there is nothing to notify, so the bidding result is dropped without
        // a callback.
        if (mHXRewardVideoAd == null) {

            return;
        }

        if (b) {
            mHXRewardVideoAd.sendWinNotice(null);
        } else {
            // On a loss the HX ad always gets lossReason 0, plus winPrice when s parses to a
            // positive int. For example, s = "350" adds winPrice 350, while "12.5", "0" or null
            // send lossReason alone.
            Map<String, Object> ext = new HashMap<>();

            ext.put("lossReason", 0);
            try {
                int winnerPrice = Integer.parseInt(s);
                if (winnerPrice > 0) {
                    ext.put("winPrice", winnerPrice);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mHXRewardVideoAd.sendLossNotice(ext);
        }


    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> hashMap, Map<String, Object> map) {

        // Precondition failures and any exception thrown while showing are all reported as play
        // errors with the adapter play code, never thrown to the caller.
        try {
            if (mHXRewardVideoAd == null) {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "interstitialAd is null"));
                return;
            }

            if (!mHXRewardVideoAd.isValid()) {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "interstitialAd is not valid"));
                return;
            }

            mHXRewardVideoAd.showAd(activity);
        } catch (Exception e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
            e.printStackTrace();
        }


    }

    private void loadAd(Context context, Map<String, Object> localExtras, String placementId) {

        // The request carries only the placement as space id and a fixed timeout value of 5000.
        HXRequestConfig.Builder request = new HXRequestConfig.Builder();
        request.setSpaceId(placementId);
        request.setTimeout(5000);

        // The listener is passed to the constructor, so it is attached before loadAd at the end of
        // this method starts the request.
        mHXRewardVideoAd = new HXRewardVideoAd(context, request.build(), new HXRewardVideoListener() {
            @Override
            public void onAdClicked() {
                Log.e(TAG, TAG + " loadRewardVideoAd onAdClicked");
                callVideoAdClick();
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG, TAG + " loadRewardVideoAd onAdClosed");
                callVideoAdClosed();
            }

            @Override
            public void onAdExposeFailed(HXErrorInfo hxErrorInfo) {
                // Code stays -1 when the info is null or its code is not an integer string; the
                // message stays null only when the info is null.
                int code = -1;
                String msg = null;
                if (hxErrorInfo != null) {
                    Log.e(TAG, TAG + " loadRewardVideoAd onAdExposeFailed info:" + hxErrorInfo.toString());
                    try {
                        code = Integer.parseInt(hxErrorInfo.getCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    msg = hxErrorInfo.getMessage();

                }


                callVideoAdPlayError(new WMAdapterError(code, msg));
            }

            @Override
            public void onAdExposed() {
                Log.e(TAG, TAG + " onAdExposed");
                callVideoAdShow();
            }

            @Override
            public void onAdLoadFailed(HXErrorInfo hxErrorInfo) {

                // Same fallback as onAdExposeFailed: code -1 and a null message unless the info
                // supplies usable values.
                int code = -1;
                String msg = null;
                if (hxErrorInfo != null) {
                    Log.e(TAG, TAG + " loadRewardVideoAd onAdLoadFailed info:" + hxErrorInfo.toString());
                    try {
                        code = Integer.parseInt(hxErrorInfo.getCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    msg = hxErrorInfo.getMessage();

                }

                callLoadFail(new WMAdapterError(code, msg));

            }

            @Override
            public void onAdLoadSucceed() {
                Log.e(TAG, TAG + " loadRewardVideoAd onAdLoadSucceed ecpm:" + mHXRewardVideoAd.getEcpm());
                // When getBiddingType() returns 1, the HX eCPM is reported as a BidPrice string
                // before the ordinary load success; an eCPM of 120 becomes BidPrice("120").
                if (getBiddingType() == 1) {
                    int ecpm = mHXRewardVideoAd.getEcpm();
                    callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
                }
                callLoadSuccess();
            }

            @Override
            public void onReward(boolean b, int i, Map<String, Object> map) {
                Log.e(TAG, TAG + " onReward");
                // Only the reward flag is forwarded; the int and map arguments from HX are not
                // passed on.
                callVideoAdReward(b);
            }

            @Override
            public void onVideoComplete() {
                Log.e(TAG, TAG + " onVideoComplete");
                callVideoAdPlayComplete();
            }

            @Override
            public void onVideoError() {
                Log.e(TAG, TAG + " onVideoError");
                // Video errors bring no HX detail, so a fixed play error code and message are
                // used.
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "video play error"));
            }
        });
        mHXRewardVideoAd.loadAd();

    }
}
