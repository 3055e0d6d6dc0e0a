/*
 * Bridges rewarded video ads from AdSdkReward into WMCustomRewardAdapter. loadAd creates and loads
 * one AdSdkReward with this adapter as its listener. The SDK callbacks are relayed as the base
 * class's load, show, click, close, reward and completion events. The rewardVideoAD field is
 * shared by isReady, notifyBiddingResult and showAd, so each of them depends on loadAd having run
 * first.
 */
package com.hy.mobads.tobid;

import android.app.Activity;
import android.content.Context;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.wj.mobads.AdSdkReward;
import com.wj.mobads.listener.OnAdSdkRewardListener;
import com.wj.mobads.manager.model.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * customer 激励视频加载辅助类
 */
public class RichmobCustomerReward extends WMCustomRewardAdapter implements OnAdSdkRewardListener {

    private AdSdkReward rewardVideoAD;
    private boolean notifyBiddingResult;
    private boolean biddingWin;
    private String winPrice;

    @Override
    public void destroyAd() {
    }

    @Override
    public boolean isReady() {
        // True once loadAd has built the instance, without waiting for onAdSucceed.
        return rewardVideoAD != null;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            // AdSdkReward needs an Activity, so any other Context fails the load right away.
            if (!(context instanceof Activity)) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "reward ad need activity"));
                return;
            }

            String appId = (String) serverExtras.get("placementId");

            rewardVideoAD = new AdSdkReward((Activity) context, appId, this);

            rewardVideoAD.load();
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean win, String secPrice, Map<String, Object> extra) {
        if (rewardVideoAD != null && !win) {
            try {
                // A secPrice of "150" is sent as 150; a null or non-integer value throws, is
                // swallowed, and no loss is reported.
                rewardVideoAD.notifyBidFailed(Integer.parseInt(secPrice));
            } catch (Exception e) {
            }
        }

        if (rewardVideoAD != null && win) {
            rewardVideoAD.notifyBidWin();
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
    public void onAdReward() {
        // The reward event always passes true; onAdReward supplies no value to forward.
        callVideoAdReward(true);
    }

    @Override
    public void onAdSucceed() {
        if (getBiddingType() == 1) {
            // The bid price goes out only when getBiddingType() returns 1, ahead of
            // callLoadSuccess.
            callLoadBiddingSuccess(new BidPrice(rewardVideoAD.getECPM()));
        }
        callLoadSuccess();
    }

    @Override
    public void onVideoComplete() {
        callVideoAdPlayComplete();
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> map, Map<String, Object> serverExtras) {
        try {
            if (rewardVideoAD != null) {
                rewardVideoAD.show();
            } else {
                // Calling showAd before loadAd has run reports a play error instead of throwing.
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "rewardVideoAd is null"));
            }
        } catch (Exception e) {
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }
}
