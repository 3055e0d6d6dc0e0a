/*
 * Connects an HX splash ad to the WindMill custom splash adapter contract. The public loadAd
 * checks the context and placementId. The private loadAd works out a pixel width and height from
 * localExtras, using the real display size from getRealMetrics when a value is missing. It then
 * builds the request and creates an HXSplashAd whose listener passes HX events to the base class's
 * splash callbacks. A load creates the shared mHXSplashAd field; isReady, showAd and
 * notifyBiddingResult read it, and destroyAd releases it.
 */
package com.velrilio.hx.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.hxad.sdk.ad.splash.HXSplashAd;
import com.hxad.sdk.ad.splash.inner.HXSplashListener;
import com.hxad.sdk.config.HXRequestConfig;
import com.hxad.sdk.model.HXErrorInfo;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class HXWMSplashAdapter extends WMCustomSplashAdapter {

    /**
     * Null until a load creates it and again after destroyAd; each load replaces it with a new
     * instance.
     */
    private HXSplashAd mHXSplashAd;
    private String TAG = "HXSDKAdapter";


    /**
     * Returns the full physical display size; unlike getMetrics, Display.getRealMetrics does not
     * subtract system decoration such as the navigation bar.
     */
    private DisplayMetrics getRealMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics realMetrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(realMetrics);
        } else {
            // getRealMetrics is not public before API 17, so call it via reflection
            try {
                Class<?> display_Class = Class.forName("android.view.Display");
                Method displayRealMetricsMethod = display_Class.getMethod("getRealMetrics", DisplayMetrics.class);
                // If reflection fails, the error is only printed and realMetrics is returned
                // without being filled.
                displayRealMetricsMethod.invoke(display, realMetrics);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return realMetrics;
    }

    @Override
    public void destroyAd() {
        // Setting the field to null after destroy makes isReady return false and sends later
        // showAd and notifyBiddingResult calls down their null branches.
        if (mHXSplashAd != null) {
            mHXSplashAd.destroy();
        }

        mHXSplashAd = null;
    }

    @Override
    public boolean isReady() {

        // Readiness is whatever the HX ad's isValid reports, and false before any load.
        if (mHXSplashAd != null) {
            return mHXSplashAd.isValid();
        }


        return false;
    }

    @Override
    public void loadAd(Context context, ViewGroup viewGroup, Map<String, Object> localExtras, Map<String, Object> serverExtras) {

        // Each failed check reports through callLoadFail and returns before any HX ad exists; the
        // viewGroup argument is not used while loading.
        if (context == null) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "context is null"));
            return;
        }

        if (!serverExtras.containsKey("placementId")) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId is null"));
            return;
        }

        // The value must be a String; a missing key and an empty or null value give the same error
        // text.
        String placementId = (String) serverExtras.get("placementId");

        if (TextUtils.isEmpty(placementId)) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "placementId is null"));
            return;
        }

        loadAd(context, localExtras, placementId);


    }

    @Override
    public void notifyBiddingResult(boolean b, String s, Map<String, Object> map) {

        // With no ad created, the bidding result is dropped without any callback.
        if (mHXSplashAd == null) {

            return;
        }

        if (b) {
            mHXSplashAd.sendWinNotice(null);
        } else {
            // A loss always sends lossReason 0, adding winPrice only when s parses to a positive
            // int: "500" adds 500, but "abc", "-1" or null send lossReason alone.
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
            mHXSplashAd.sendLossNotice(ext);


        }


    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> hashMap) {

        // Every failure here, including exceptions from the HX ad, goes to callSplashAdShowError
        // rather than being thrown.
        try {
            if (mHXSplashAd == null) {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "splashAd is null"));
                return;
            }

            if (!mHXSplashAd.isValid()) {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "splashAd is not valid"));
                return;
            }

            // The ad is rendered into the viewGroup given to showAd.
            mHXSplashAd.showAd(viewGroup);
        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
            e.printStackTrace();
        }


    }

    private void loadAd(Context context, Map<String, Object> localExtras, String placementId) {

        // Zero marks a size as not yet known; any side still at or below zero after the extras are
        // read is taken from the display.
        int widthPixels = 0;
        int heightPixels = 0;
        // Use the requested size, falling back to the real screen size
        try {
            // Each extra must be boxed as an Integer for the (int) cast, and a nonzero value is
            // then parsed back from its string form. For example, ad_key_width 1080 with no
            // ad_key_height gives 1080 wide by the full display height.
            Object width = localExtras.get("ad_key_width");
            if (width != null && (int) width != 0) {
                widthPixels = Integer.parseInt(String.valueOf(width));
            }
            Object height = localExtras.get("ad_key_height");
            if (height != null && (int) height != 0) {
                heightPixels = Integer.parseInt(String.valueOf(height));
            }

            // getRealMetrics is called separately for each side that is still missing.
            if (widthPixels <= 0) {

                widthPixels = getRealMetrics(context).widthPixels;
            }
            if (heightPixels <= 0) {

                heightPixels = getRealMetrics(context).heightPixels;
            }

        } catch (Exception e) {
            // An exception here is only logged, and loading goes on with the sizes set before it,
            // which can leave a side at zero.
            Log.e(TAG, "loadAd: " + e);
        }


        // Besides the placement and the fixed timeout of 5000, the splash request also carries the
        // resolved pixel size.
        HXRequestConfig.Builder request = new HXRequestConfig.Builder();
        request.setSpaceId(placementId);
        request.setTimeout(5000);
        request.setWidth(widthPixels);
        request.setHeight(heightPixels);

        // The listener is attached through the constructor before loadAd at the end of this method
        // starts the request.
        mHXSplashAd = new HXSplashAd(context, request.build(), new HXSplashListener() {
            @Override
            public void onAdClicked() {
                Log.e(TAG, TAG + " loadSplashAd onAdClicked");
                callSplashAdClick();
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG, TAG + " loadSplashAd onAdClosed");
                callSplashAdClosed();
            }

            @Override
            public void onAdExposeFailed(HXErrorInfo hxErrorInfo) {
                // Code stays -1 when the info is null or its code is not an integer string; the
                // message stays null only when the info is null.
                int code = -1;
                String msg = null;
                if (hxErrorInfo != null) {
                    Log.e(TAG, TAG + " loadSplashAd onAdExposeFailed info:" + hxErrorInfo.toString());
                    try {
                        code = Integer.parseInt(hxErrorInfo.getCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    msg = hxErrorInfo.getMessage();

                }


                callSplashAdShowError(new WMAdapterError(code, msg));

            }

            @Override
            public void onAdExposed() {
                Log.e(TAG, TAG + " onAdExposed");
                callSplashAdShow();
            }

            @Override
            public void onAdLoadFailed(HXErrorInfo hxErrorInfo) {
                // Same fallback as onAdExposeFailed, but the failure goes to callLoadFail.
                int code = -1;
                String msg = null;
                if (hxErrorInfo != null) {
                    Log.e(TAG, TAG + " loadSplashAd onAdLoadFailed info:" + hxErrorInfo.toString());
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
                Log.e(TAG, TAG + " loadSplashAd onAdLoadSucceed ecpm:" + mHXSplashAd.getEcpm());

                // When getBiddingType() returns 1, the eCPM is reported as a BidPrice string
                // before the ordinary load success, so 80 becomes BidPrice("80").
                if (getBiddingType() == 1) {
                    int ecpm = mHXSplashAd.getEcpm();
                    callLoadBiddingSuccess(new BidPrice(String.valueOf(ecpm)));
                }
                callLoadSuccess();
            }

            @Override
            public void onAdSkipped() {
                // A skip is reported through its own callback, separate from onAdClosed.
                Log.e(TAG, TAG + " loadSplashAd onAdSkipped");
                callSplashAdSkipped();
            }
        });
        mHXSplashAd.loadAd();
    }
}
