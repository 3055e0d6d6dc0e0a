/*
 * Adapts the HX native ad SDK to the mediation framework's native ad slot, for both ordinary loads
 * and client-side bidding. Both entry points go through requestAd, which reads sizes and ids from
 * the extras and then starts either an express request (HXNativeAd) or a self-rendered one
 * (HXUnifiedNativeAd). The server extra "isExpressAd" picks between them. The SDK callbacks wrap
 * the first returned ad and report it either to mLoadListener or to the bidding listener,
 * depending on the mode the request was started in. The isExpressAd flag also decides which SDK
 * object destory, notifyBidLoss and notifyBidWin act on later.
 */
package com.anythink.hx.adapter;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.hxad.sdk.ad.nativead.HXNativeAd;
import com.hxad.sdk.ad.nativead.inner.HXNativeAdData;
import com.hxad.sdk.ad.nativead.inner.HXNativeAdListener;
import com.hxad.sdk.ad.unified.HXUnifiedNativeAd;
import com.hxad.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.hxad.sdk.ad.unified.inner.HXUnifiedNativeAdListener;
import com.hxad.sdk.config.HXRequestConfig;
import com.hxad.sdk.model.HXErrorInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HXATNativeExpressAdapter extends CustomNativeAdapter implements ATBiddingNotice {
    /**
     * Only one of these two is created per request, chosen by isExpressAd. It is kept so the load
     * callbacks can read its ecpm and the later destroy and bid notices can reach it.
     */
    private HXNativeAd mHXNativeAd;
    private HXUnifiedNativeAd mHXUnifiedNativeAd;

    private String mSpaceId;
    /**
     * Set in requestAd and read again by destory, notifyBidLoss and notifyBidWin, so those calls
     * act on the SDK object the last request created.
     */
    private boolean isExpressAd = false;

    private String TAG = "HXSDKAdapter";

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // Waterfall load: success and failure are reported through mLoadListener.
        requestAd(context, serverExtras, localExtras, false, null);
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // The true return only acknowledges the request. The bid result reaches biddingListener
        // later from the SDK callbacks, or at once from requestAd's catch block.
        requestAd(context, serverExtras, localExtras, true, biddingListener);
        return true;
    }

    private void requestAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, boolean isBidding, ATBiddingListener biddingListener) {
        // A null context is reported through mLoadListener with an empty code, and biddingListener
        // is not called on this path.
        if (context == null) {
            ATCustomLoadListener loadListener = mLoadListener;
            if (loadListener != null) {
                loadListener.onAdLoadError("", "context is null");
            }
            return;
        }

        try {
            // Sizes stay 0 when the keys are absent. A failing cast, such as a String stored under
            // key_width, or a null localExtras, is caught here. Values read before the failure are
            // kept, so an Integer 640 width followed by a String height gives 640 x 0.
            int width = 0, height = 0;
            try {
                if (localExtras.containsKey("key_width")) {
                    width = (int) localExtras.get("key_width");
                }
                if (localExtras.containsKey("key_height")) {
                    height = (int) localExtras.get("key_height");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // A null serverExtras throws here and is reported by the outer catch as a load or bid
            // failure.
            String appId = (String) serverExtras.get("app_id");
            mSpaceId = (String) serverExtras.get("unit_id");
            // Only the String "1" switches to the express path. An Integer 1 or "true" leaves the
            // flag as it was.
            if (serverExtras.containsKey("isExpressAd")) {
                Object object = serverExtras.get("isExpressAd");
                if (object instanceof String && "1".equals((String) object)) {
                    isExpressAd = true;
                }
            }
            Log.e(TAG, TAG + " loadNativeAd appId:" + appId + ";spaceId:" + mSpaceId);
            HXATInitManager.getInstance().initSDK(context.getApplicationContext(), appId);
            HXRequestConfig.Builder builder = new HXRequestConfig.Builder();
            builder.setSpaceId(mSpaceId);
            builder.setWidth(width);
            builder.setHeight(height);
            // One ad is requested, and the callbacks only ever use the first element of the
            // returned list.
            builder.setTimeout(5000);
            builder.setCount(1);

            if (isExpressAd) {
                loadNativeAd(context, builder, isBidding, biddingListener);
            } else {
                loadUnifiedAd(context, builder, isBidding, biddingListener);
            }
        } catch (Exception ex) {
            if (isBidding) {
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(ex.getMessage()), null);
                }
            } else {
                ATCustomLoadListener loadListener = mLoadListener;
                if (loadListener != null) {
                    loadListener.onAdLoadError(ex.getMessage(), ex.getMessage());
                }
            }
        }
    }

    /**
     * The field is assigned before loadAd so the success callback can read mHXNativeAd.getEcpm().
     * The listener captures isBidding and biddingListener, so each request reports in the mode it
     * was started with.
     */
    private void loadNativeAd(Context context, HXRequestConfig.Builder builder, boolean isBidding, ATBiddingListener biddingListener) {
        mHXNativeAd = new HXNativeAd(context, builder.build(), new HXNativeAdListener() {
            @Override
            public void onAdLoadSucceed(List<HXNativeAdData> list) {
                Log.e(TAG, TAG + " loadNativeAd onAdLoadSucceed ecpm:" + mHXNativeAd.getEcpm());
                if (list != null && !list.isEmpty()) {
                    // Only the first ad is wrapped, and any further items are dropped.
                    HXNativeAdData nativeAdData = list.get(0);
                    HXATNativeExpressAd anythinkNativeExpressAd = new HXATNativeExpressAd(nativeAdData);
                    if (isBidding) {
                        // The SDK's ecpm is bid as-is in RMB cents, the same currency
                        // getNoticePriceCurrency reports. A fresh UUID gives each successful bid
                        // its own id.
                        double price = mHXNativeAd.getEcpm();
                        ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                        String bidId = UUID.randomUUID().toString();
                        if (biddingListener != null) {
                            // The wrapped ad is handed over with the bid so the framework can
                            // cache it and show it if the bid wins.
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, bidId, HXATNativeExpressAdapter.this, currency), anythinkNativeExpressAd);
                        }
                    } else {
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded(anythinkNativeExpressAd);
                        }
                    }
                } else {
                    // A null or empty list counts as a failure with code "3002".
                    if (isBidding) {
                        if (biddingListener != null) {
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("3002"), null);
                        }
                    } else {
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError("3002", "ad is null");
                        }
                    }
                }
            }

            @Override
            public void onAdLoadFailed(HXErrorInfo errorInfo) {
                // A null errorInfo passes null for both code and message.
                String errorCode = null, errorMsg = null;
                if (errorInfo != null) {
                    errorCode = errorInfo.getCode();
                    errorMsg = errorInfo.getMessage();
                }
                Log.e(TAG, TAG + " loadNativeAd onAdLoadFailed code:" + errorCode + ";message:" + errorMsg);
                if (isBidding) {
                    if (biddingListener != null) {
                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(errorCode), null);
                    }
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError(errorCode, errorMsg);
                    }
                }

            }
        });
        mHXNativeAd.loadAd();
    }

    /**
     * Same flow as loadNativeAd, but it uses the unified SDK object and wraps results in
     * HXATNativeUnifiedAd for self-rendering.
     */
    private void loadUnifiedAd(Context context, HXRequestConfig.Builder builder, boolean isBidding, ATBiddingListener biddingListener) {
        mHXUnifiedNativeAd = new HXUnifiedNativeAd(context, builder.build(), new HXUnifiedNativeAdListener() {
            @Override
            public void onAdLoadSucceed(List<HXUnifiedNativeAdData> list) {
                Log.e(TAG, TAG + " loadUnifiedAd onAdLoadSucceed ecpm:" + mHXUnifiedNativeAd.getEcpm());
                if (list != null && !list.isEmpty()) {
                    HXUnifiedNativeAdData nativeAdData = list.get(0);
                    HXATNativeUnifiedAd anythinkNativeUnifiedAd = new HXATNativeUnifiedAd(nativeAdData);
                    if (isBidding) {
                        double price = mHXUnifiedNativeAd.getEcpm();
                        ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                        String bidId = UUID.randomUUID().toString();
                        if (biddingListener != null) {
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, bidId, HXATNativeExpressAdapter.this, currency), anythinkNativeUnifiedAd);
                        }
                    } else {
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded(anythinkNativeUnifiedAd);
                        }
                    }
                } else {
                    if (isBidding) {
                        if (biddingListener != null) {
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("3002"), null);
                        }
                    } else {
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError("3002", "ad is null");
                        }
                    }
                }
            }

            @Override
            public void onAdLoadFailed(HXErrorInfo errorInfo) {
                String errorCode = null, errorMsg = null;
                if (errorInfo != null) {
                    errorCode = errorInfo.getCode();
                    errorMsg = errorInfo.getMessage();
                }

                Log.e(TAG, TAG + " loadUnifiedAd onAdLoadFailed code:" + errorCode + ";message:" + errorMsg);
                if (isBidding) {
                    if (biddingListener != null) {
                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(errorCode), null);
                    }
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError(errorCode, errorMsg);
                    }
                }
            }
        });
        mHXUnifiedNativeAd.loadAd();
    }

    /**
     * Releases only the object matching the current isExpressAd. Nulling the reference turns
     * repeated calls into no-ops, and SDK exceptions are only logged.
     */
    @Override
    public void destory() {
        try {
            if (isExpressAd) {
                if (mHXNativeAd != null) {
                    mHXNativeAd.destroy();
                    mHXNativeAd = null;
                }
            } else {
                if (mHXUnifiedNativeAd != null) {
                    mHXUnifiedNativeAd.destroy();
                    mHXUnifiedNativeAd = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getNetworkName() {
        return HXATInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkPlacementId() {
        // The unit_id from the most recent request, or null before any request.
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
    public void notifyBidLoss(String lossReason, double winPrice, Map<String, Object> extra) {
        try {
            if (isExpressAd) {
                if (mHXNativeAd == null) {
                    return;
                }

                Map<String, Object> params = new HashMap<>();

                // "2" maps to reason 2, "102"/"103" to reason 1, anything else to 0
                int statusCode = 0;
                switch (lossReason) {
                    case "2":
                        statusCode = 2;
                        break;
                    case "102":
                    case "103":
                        statusCode = 1;
                        break;
                }

                params.put("lossReason", statusCode);

                // The win price is truncated to whole units before sending, so 123.9 becomes 123.
                // Zero or negative prices are left out of the notice.
                if (winPrice > 0) {
                    Integer winPriceInt = (int) winPrice;
                    params.put("winPrice", winPriceInt);
                }

                mHXNativeAd.sendLossNotice(params);
            } else {
                if (mHXUnifiedNativeAd == null) {
                    return;
                }

                Map<String, Object> params = new HashMap<>();

                // "2" maps to reason 2, "102"/"103" to reason 1, anything else to 0
                int statusCode = 0;
                switch (lossReason) {
                    case "2":
                        statusCode = 2;
                        break;
                    case "102":
                    case "103":
                        statusCode = 1;
                        break;
                }

                params.put("lossReason", statusCode);

                if (winPrice > 0) {
                    Integer winPriceInt = (int) winPrice;
                    params.put("winPrice", winPriceInt);
                }

                mHXUnifiedNativeAd.sendLossNotice(params);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void notifyBidWin(double secondPrice, double firstPrice, Map<String, Object> extra) {
        try {
            if (isExpressAd) {
                if (mHXNativeAd == null) {
                    return;
                }

                int ecpm = mHXNativeAd.getEcpm();

                Map<String, Object> params = new HashMap<>();
                params.put("winPrice", ecpm);
                mHXNativeAd.sendWinNotice(params);
            } else {
                if (mHXUnifiedNativeAd == null) {
                    return;
                }

                int ecpm = mHXUnifiedNativeAd.getEcpm();

                Map<String, Object> params = new HashMap<>();
                params.put("winPrice", ecpm);
                mHXUnifiedNativeAd.sendWinNotice(params);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void notifyBidDisplay(boolean isWin, double price) {

    }
}
