package com.velrilio.sdk.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;

/**
 * Stand-in for the ad SDK's splash ad (outside code). It has no ad to serve: loading reports a
 * load failure, and the ad is never ready.
 */
public class WMSplashAd {

    private final WMSplashAdRequest request;
    private final WMSplashAdListener listener;

    public WMSplashAd(Context context, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAdOnly() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onSplashAdFailToLoad(
                new WindMillError(WindMillAd.ERROR_NO_AD_SDK, "no ad available"),
                request == null ? null : request.getPlacementId()));
    }

    public boolean isReady() {
        return false;
    }

    public void showAd(ViewGroup container) {
        if (listener != null) {
            listener.onSplashAdFailToPresent(new WindMillError(WindMillAd.ERROR_NO_AD_SDK, "no ad available"),
                    request == null ? null : request.getPlacementId());
        }
    }
}
