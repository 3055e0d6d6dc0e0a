/*
 * Bridges splash ads from AdSdkSplash into WMCustomSplashAdapter. loadAd creates and loads an
 * AdSdkSplash with this adapter as its listener and with the container given at load, if any.
 * showAd then picks the show call that matches whether that container existed. SDK callbacks are
 * relayed as splash click, close, show and load events, with the bid price reported first when
 * getBiddingType() returns 1.
 */
package com.hy.mobads.tobid;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.wj.mobads.AdSdkSplash;
import com.wj.mobads.listener.OnAdSdkSplashListener;
import com.wj.mobads.manager.model.AdError;

import java.util.Map;

/**
 * customer 开屏加载辅助类
 */
public class RichmobCustomerSplash extends WMCustomSplashAdapter implements OnAdSdkSplashListener {

    private AdSdkSplash splashAd;
    private boolean addContainer;

    @Override
    public void destroyAd() {
    }

    @Override
    public boolean isReady() {
        // True once loadAd has created the instance; it does not wait for onAdSucceed.
        return splashAd != null;
    }

    @Override
    public void loadAd(Context context, ViewGroup viewGroup, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            if (!(context instanceof Activity)) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "splash ad need activity"));
                return;
            }
            // Records whether a container went to the SDK at load time. showAd relies on this
            // flag, and each load overwrites it.
            addContainer = viewGroup != null;
            String appId = (String) serverExtras.get("placementId");//Richmob AD

            // viewGroup may be null here; in that case the show-time container is passed later
            // instead.
            splashAd = new AdSdkSplash((Activity) context, appId, viewGroup, this);

            splashAd.load();
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean win, String secPrice, Map<String, Object> extra) {
        if (splashAd != null && !win) {
            try {
                // For example, "90" becomes 90; a non-integer secPrice throws and is ignored, so
                // the loss goes unreported.
                splashAd.notifyBidFailed(Integer.parseInt(secPrice));
            } catch (Exception e) {
            }
        }

        if (splashAd != null && win) {
            splashAd.notifyBidWin();
        }
    }

    @Override
    public void onAdClicked() {
        callSplashAdClick();
    }

    @Override
    public void onAdClose() {
        callSplashAdClosed();
    }

    @Override
    public void onAdExposure() {
        callSplashAdShow();
    }

    @Override
    public void onAdFailed(AdError error) {
        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), error.msg));
    }

    @Override
    public void onAdSucceed() {
        if (getBiddingType() == 1) {
            callLoadBiddingSuccess(new BidPrice(splashAd.getECPM()));
        }
        callLoadSuccess();
    }

    @Override
    public void showAd(Activity activity, ViewGroup container, Map<String, Object> map) {
        try {
            if (splashAd != null) {
                // a container given at load time is already attached to the splash ad
                if (addContainer) {
                    splashAd.show();
                } else {
                    splashAd.show(container);
                }
            } else {
                // Calling showAd before loadAd reports a show error through callSplashAdShowError.
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "splashAd is null"));
            }
        } catch (Exception e) {
            // Exceptions from either show call are reported the same way instead of propagating.
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }
}
