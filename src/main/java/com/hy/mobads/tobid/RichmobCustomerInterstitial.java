/*
 * Bridges an interstitial ad from AdSdkInterstitial into the WMCustomInterstitialAdapter contract.
 * loadAd builds and loads one AdSdkInterstitial with this adapter as its listener. The SDK's
 * onAdSucceed, onAdFailed, onAdExposure, onAdClicked and onAdClose callbacks arrive here and are
 * relayed as the base class's call* events. The single interstitialAd field is shared by bidding
 * notices, readiness checks and showAd, so loadAd must run before any of them.
 */
package com.hy.mobads.tobid;

import android.app.Activity;
import android.content.Context;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.wj.mobads.AdSdkInterstitial;
import com.wj.mobads.listener.OnAdSdkInterstitialListener;
import com.wj.mobads.manager.model.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * Richmob 插屏广告
 */
public class RichmobCustomerInterstitial extends WMCustomInterstitialAdapter implements OnAdSdkInterstitialListener {

    private AdSdkInterstitial interstitialAd;

    @Override
    public void destroyAd() {
    }

    @Override
    public boolean isReady() {
        // Only checks that loadAd created an instance; it does not wait for onAdSucceed.
        return interstitialAd != null;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            // The SDK constructor takes an Activity, so a plain Context is rejected with a load
            // failure instead of a cast exception.
            if (!(context instanceof Activity)) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "interstitial ad need activity"));
                return;
            }

            String appId = (String) serverExtras.get("placementId");

            // Each load replaces any previous instance, and the value stored under placementId is
            // passed to the SDK as its id.
            interstitialAd = new AdSdkInterstitial((Activity) context, appId, this);

            interstitialAd.load();
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean win, String secPrice, Map<String, Object> extra) {
        if (interstitialAd != null && !win) {
            try {
                // A secPrice such as "120" is sent as 120; null or a non-integer like "12.5"
                // throws and is swallowed, so no loss notice is sent.
                interstitialAd.notifyBidFailed(Integer.parseInt(secPrice));
            } catch (Exception e) {
            }
        }

        if (interstitialAd != null && win) {
            interstitialAd.notifyBidWin();
        }
    }

    @Override
    public void onAdClicked() {
        callVideoAdClick();
    }

    @Override
    public void onAdClose() {
        callVideoAdClosed();
    }

    @Override
    public void onAdExposure() {
        callVideoAdShow();
    }

    @Override
    public void onAdFailed(AdError error) {
        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), error.msg));
    }

    @Override
    public void onAdSucceed() {
        if (getBiddingType() == 1) {
            // The ECPM is reported as a BidPrice only when getBiddingType() returns 1, and always
            // before callLoadSuccess.
            callLoadBiddingSuccess(new BidPrice(interstitialAd.getECPM()));
        }
        callLoadSuccess();
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> map, Map<String, Object> serverExtras) {
        try {
            if (interstitialAd != null) {
                interstitialAd.show();
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "interstitialAd is null"));
            }
        } catch (Exception e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }
}
