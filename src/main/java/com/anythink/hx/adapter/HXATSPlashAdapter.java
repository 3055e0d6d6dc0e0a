/*
 * Loads and shows HX SDK splash ads inside the AnyThink custom splash framework, for both plain
 * loads and client-side bidding. Both entry points call requestAd, which takes the ad size from
 * local extras or the real screen size, initialises the SDK through HXATInitManager, builds a
 * request and loads it. The isBiidng flag sends the load result either to the ATBiddingListener or
 * to mLoadListener. Show, exposure and close events go to mImpressionListener, and every show
 * failure goes through callBackOnSplashAdShowFail, which also dismisses the splash. The ad object
 * and space id from the latest request are what readiness, show, destroy and the bid notices use.
 */
package com.anythink.hx.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ErrorCode;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.hxad.sdk.ad.splash.HXSplashAd;
import com.hxad.sdk.ad.splash.inner.HXSplashListener;
import com.hxad.sdk.config.HXRequestConfig;
import com.hxad.sdk.model.HXErrorInfo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * This class is used to load and show splash ads using HXAD SDK.
 * The custom event supports both client header bidding {@link #startBiddingRequest(Context, Map, Map, ATBiddingListener)}
 * and non-header bidding {@link #loadCustomNetworkAd(Context, Map, Map) }.
 */
public class HXATSPlashAdapter extends CustomSplashAdapter implements ATBiddingNotice {
    private String TAG = "HXSDKAdapter";
    /**
     * Replaced on every requestAd call that gets past the context check, and null before that;
     * show reports code 1001 while it is null.
     */
    private HXSplashAd mHXSplashAd;
    /**
     * Taken from the unit_id server extra on each request, sent to the SDK as the space id, and
     * returned by getNetworkPlacementId.
     */
    private String mSpaceId;

    /**
     * The API is used to load splash ads using HXAD SDK.
     */
    private void requestAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, boolean isBiidng, ATBiddingListener biddingListener) {
        // With no context nothing can be loaded, so the failure goes straight to the bidding
        // listener or to mLoadListener. The mLoadListener null check runs first and ends the call
        // in both modes.
        if (context == null) {
            if (mLoadListener == null) {
                return;
            }
            if (isBiidng) {
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("context is null"), null);
                }
            } else {
                mLoadListener.onAdLoadError("", "context is null");
            }
            return;
        }
        // A value of 0 means not yet known; any size still 0 or negative after the extras are read
        // is replaced by the real display size.
        int width = 0;
        int height = 0;
        // A bad size value is only logged; loading goes on with what was read
        try {
            // Sizes come from the key_width and key_height local extras as ints. For example,
            // key_width 1080 with no key_height gives width 1080 and a height taken from
            // getRealMetrics. A null localExtras or a non-Integer value throws before the fallback
            // steps, so the failing size and every size after it stay 0.
            if (localExtras.containsKey("key_width")) {
                width = (int) localExtras.get("key_width");
            } else {
                width = 0;
            }
            if (localExtras.containsKey("key_height")) {
                height = (int) localExtras.get("key_height");
            }
            if (width <= 0) {
                width = getRealMetrics(context).widthPixels;
            }
            if (height <= 0) {
                height = getRealMetrics(context).heightPixels;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String appId = (String)serverExtras.get("app_id");
            mSpaceId = (String)serverExtras.get("unit_id");
            Log.e(TAG, TAG + " loadSplashAd appId:" + appId + ";spaceId:" + mSpaceId);
            // The SDK is initialised with the application context on every request, before the
            // request config is built.
            HXATInitManager.getInstance().initSDK(context.getApplicationContext(), appId);
            HXRequestConfig.Builder builder = new HXRequestConfig.Builder();
            builder.setSpaceId(mSpaceId);
            // The size worked out above is passed unchanged, including 0 when reading it failed.
            builder.setWidth(width);
            builder.setHeight(height);
            builder.setTimeout(5000);
            HXRequestConfig requestConfig = builder.build();
            // The listener captures isBiidng and biddingListener, so each load callback knows
            // which mode its request used.
            mHXSplashAd = new HXSplashAd(context, requestConfig, new HXSplashListener() {
                @Override
                public void onAdClicked() {
                    Log.e(TAG, TAG + " loadSplashAd onAdClicked");
                    if (mImpressionListener != null) {
                        mImpressionListener.onSplashAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    Log.e(TAG, TAG + " loadSplashAd onAdClosed");
                    if (mImpressionListener != null) {
                        mImpressionListener.onSplashAdDismiss();
                    }
                }

                @Override
                public void onAdExposeFailed(HXErrorInfo info) {
                    // Unlike a load failure, the message here is info.toString() rather than
                    // getMessage. The event is reported as a show failure, and the splash is then
                    // dismissed.
                    String code = null, message = null;
                    if (info != null) {
                        code = info.getCode();
                        message = info.toString();
                    }
                    Log.e(TAG, TAG + " loadSplashAd onAdExposeFailed info:" + message);
                    callBackOnSplashAdShowFail(code, message);
                }

                @Override
                public void onAdExposed() {
                    Log.e(TAG, TAG + " loadSplashAd onAdExposed");
                    if (mImpressionListener != null) {
                        mImpressionListener.onSplashAdShow();
                    }
                }

                @Override
                public void onAdLoadFailed(HXErrorInfo info) {
                    String code = null, message = null;
                    if (info != null) {
                        code = info.getCode();
                        message = info.getMessage();
                    }
                    Log.e(TAG, TAG + " loadSplashAd onAdLoadFailed code:" + code + ";message:" + message);
                    // A load failure goes to one channel only. When bidding, the SDK code becomes
                    // the fail reason and the message is dropped; otherwise code and message go to
                    // mLoadListener. A null info passes nulls.
                    if (isBiidng) {
                        if (biddingListener != null) {
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(code), null);
                        }
                    } else {
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError(code, message);
                        }
                    }
                }

                @Override
                public void onAdLoadSucceed() {
                    Log.e(TAG, TAG + " loadSplashAd onAdLoadSucceed ecpm:" + mHXSplashAd.getEcpm());
                    if (isBiidng) {
                        //Report the ECPM returned by the ad network as the bidding price
                        double price = (double) mHXSplashAd.getEcpm();
                        // The ecpm is taken as RMB cents, matching getNoticePriceCurrency; an ecpm
                        // of 350 is bid as 350.0.
                        ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                        String token = UUID.randomUUID().toString();
                        if (biddingListener != null) {
                            // The success result carries this adapter with a new random token and
                            // no cache object.
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, token, HXATSPlashAdapter.this,currency), null);
                        }
                    } else {
                        //Callback loading is successful
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded();
                        }
                    }
                }

                @Override
                public void onAdSkipped() {
                    // A skip is reported the same way as a close, as a dismiss.
                    Log.e(TAG, TAG + " loadSplashAd onAdSkipped");
                    if (mImpressionListener != null) {
                        mImpressionListener.onSplashAdDismiss();
                    }
                }
            });
            // Load results come back only through the listener above; the catch covers exceptions
            // thrown while building or starting the request.
            mHXSplashAd.loadAd();
        } catch (Exception e) {
            if (isBiidng) {
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(e.getMessage()), null);
                }
            } else {
                if (mLoadListener != null) {
                    // The exception message serves as both code and message and may be null.
                    mLoadListener.onAdLoadError(e.getMessage(), e.getMessage());
                }
            }
        }
    }

    @Override
    public void destory() {
        if (mHXSplashAd == null) {
            return;
        }
        mHXSplashAd.destroy();
    }

    @Override
    public String getNetworkName() {
        return HXATInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkPlacementId() {
        return mSpaceId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return HXATInitManager.getInstance().getSDKVersion();
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return ATAdConst.CURRENCY.RMB_CENT;
    }

    @Override
    public boolean isAdReady() {
        if (mHXSplashAd == null) {
            return false;
        }
        return mHXSplashAd.isValid();
    }

    /**
     * Wraps the given code and message under the framework error code "4006", then dismisses, so a
     * failed show still ends the splash. Both calls are skipped when no impression listener is
     * set.
     */
    private void callBackOnSplashAdShowFail(String code, String message) {
        if (mImpressionListener != null) {
            mImpressionListener.onSplashAdShowFail(ErrorCode.getErrorCode("4006", code, message));
            mImpressionListener.onSplashAdDismiss();
        }
    }

    /**
     * This API is called to load the third party ads in this class.
     */
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localMap) {
        requestAd(context, serverExtras, localMap, false, null);
    }

    @Override
    public void notifyBidDisplay(final boolean isWin, final double myPrice) {
        //Report the display result of the client header bidding
    }

    @Override
    public void notifyBidLoss(String winnerNetworkFirmId, double winnerPrice, Map<String, Object> extra) {
        //Report the bidding failure result of the client header bidding
        try {
            if (mHXSplashAd == null) {
                return;
            }
            Map<String, Object> extInfo = new HashMap<>();
            int lossReason = 0;
            // Maps the winner's firm id to the SDK loss reason: "2" gives 2, "102" or "103" give
            // 1, anything else 0. A null id makes the switch throw, so the catch absorbs it and no
            // loss notice is sent.
            switch (winnerNetworkFirmId) {
                case "2":
                    lossReason = 2;
                    break;
                case "102":
                case "103":
                    lossReason = 1;
                    break;
            }
            extInfo.put("lossReason", lossReason);
            // The winner price is cut to an int and sent only when positive; 12.9 is sent as 12,
            // and 0 is left out.
            if (winnerPrice > 0) {
                extInfo.put("winPrice", (int)winnerPrice);
            }
            mHXSplashAd.sendLossNotice(extInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyBidWin(double winnerPrice, double secondPrice, Map<String, Object> extra) {
        //Report the bidding success result of the client header bidding
        try {
            if (mHXSplashAd == null) {
                return;
            }
            // The win notice reports this ad's own ecpm; winnerPrice, secondPrice and extra are
            // not read.
            int ecpm = mHXSplashAd.getEcpm();
            Map<String, Object> extInfo = new HashMap<>();
            extInfo.put("winPrice", (int)ecpm);
            mHXSplashAd.sendWinNotice(extInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void show(Activity activity, ViewGroup parentContainer) {
        try {
            // Each failure path here goes through callBackOnSplashAdShowFail with its own code:
            // 1001 when there is no ad, 1002 when isValid is false, and 1003 with the exception
            // message when showAd throws.
            if (mHXSplashAd == null) {
                String code = "1001";
                String message = "ad object is null";
                callBackOnSplashAdShowFail(code, message);
                return;
            }
            if (!mHXSplashAd.isValid()) {
                String code = "1002";
                String message = "ad is not valid";
                callBackOnSplashAdShowFail(code, message);
                return;
            }
            // The ad is shown in the given container; the activity argument is not used.
            mHXSplashAd.showAd(parentContainer);
        } catch (Exception e) {
            String code = "1003";
            String message = e.getMessage();
            callBackOnSplashAdShowFail(code, message);
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        //Make a request of client bidding
        requestAd(context, serverExtras, localExtras, true, biddingListener);
        // Always returns true; the bid result is delivered later through biddingListener.
        return true;
    }

    /**
     * Returns the real display size. From API 17 it calls getRealMetrics directly; below that it
     * looks the method up by reflection. If the lookup or call fails, the metrics object is
     * returned as constructed.
     */
    private DisplayMetrics getRealMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= 17) {
            // 新方法(efficient)
            display.getRealMetrics(metrics);
        } else {
            // 反射方法(inefficient)
            try {
                Class<?> c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, metrics);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return metrics;
    }
}
