/*
 * Connects the HX rewarded-video SDK to the AnyThink custom rewarded-video framework, for both
 * plain loads and client-side bidding. Both entry points call requestAd, which initialises the SDK
 * through HXATInitManager, builds a request from the app_id and unit_id server extras, creates the
 * ad with a listener and starts loading. The isBiidng flag sends each load result either to the
 * ATBiddingListener or to mLoadListener, and playback events always go to mImpressionListener. The
 * ad object and space id stored by requestAd are what readiness, show, destroy and the bid notices
 * work on, so before a request those methods do nothing, return false or return null.
 */
package com.anythink.hx.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.hxad.sdk.ad.rewardvideo.HXRewardVideoAd;
import com.hxad.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.hxad.sdk.config.HXRequestConfig;
import com.hxad.sdk.model.HXErrorInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * This class is used to load and show rewarded video ads using HXAD SDK.
 * The custom event supports both client header bidding {@link #startBiddingRequest(Context, Map, Map, ATBiddingListener)}
 * and non-header bidding {@link #loadCustomNetworkAd(Context, Map, Map) }.
 */
public class HXATRewardVideoAdapter extends CustomRewardVideoAdapter implements ATBiddingNotice {
    private String TAG = "HXSDKAdapter";
    /**
     * Replaced with a new ad object on every requestAd call that gets past the context check. It
     * stays null before that, which is why destory, isAdReady, show and both bid notices check it
     * first.
     */
    private HXRewardVideoAd mHXRewardVideoAd;
    /**
     * Set from the unit_id server extra on each request and passed to the SDK as the space id.
     * getNetworkPlacementId returns it, so it reads null before any request.
     */
    private String mSpaceId;

    /**
     * The API is used to load rewarded video ads using HXAD SDK.
     */
    private void requestAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, final boolean isBiidng, final ATBiddingListener biddingListener) {
        // With no context no SDK call can be made, so the failure is reported at once: to the
        // bidding listener when bidding, otherwise to mLoadListener. The mLoadListener null check
        // comes first and ends the call in both modes.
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
        try {
            // Non-string extras throw ClassCastException and a null serverExtras throws
            // NullPointerException. Either one lands in the catch below and is reported as a load
            // or bid failure carrying the exception message.
            String appId = (String)serverExtras.get("app_id");
            mSpaceId = (String)serverExtras.get("unit_id");
            Log.e(TAG, TAG + " loadRewardVideo appId:" + appId + ";spaceId:" + mSpaceId);
            // The SDK is initialised with the application context on every request before the ad
            // object is built, while the ad itself is created with the caller's context.
            HXATInitManager.getInstance().initSDK(context.getApplicationContext(), appId);
            HXRequestConfig.Builder builder = new HXRequestConfig.Builder();
            builder.setSpaceId(mSpaceId);
            builder.setTimeout(5000);
            HXRequestConfig requestConfig = builder.build();
            // The anonymous listener captures isBiidng and biddingListener, so each callback knows
            // which mode its request used. mImpressionListener is checked for null only when each
            // event fires.
            mHXRewardVideoAd = new HXRewardVideoAd(context, requestConfig, new HXRewardVideoListener() {
                @Override
                public void onAdClicked() {
                    Log.e(TAG, TAG + " loadRewardVideoAd onAdClicked");
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    Log.e(TAG, TAG + " loadRewardVideoAd onAdClosed");
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdClosed();
                    }
                }

                @Override
                public void onAdExposeFailed(HXErrorInfo info) {
                    // An exposure failure is only logged; no listener is told.
                    String message = info != null ? info.toString() : null;
                    Log.e(TAG, TAG + " loadRewardVideoAd onAdExposeFailed info:" + message);
                }

                @Override
                public void onAdExposed() {
                    Log.e(TAG, TAG + " loadRewardVideoAd onAdExposed");
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayStart();
                    }
                }

                @Override
                public void onAdLoadFailed(HXErrorInfo info) {
                    String code = null, message = null;
                    if (info != null) {
                        code = info.getCode();
                        message = info.getMessage();
                    }
                    Log.e(TAG, TAG + " loadRewardVideoAd onAdLoadFailed code:" + code + ";message:" + message);
                    // A load failure goes to one channel only. In bidding mode the SDK code
                    // becomes the fail reason and the message is dropped; otherwise code and
                    // message both go to mLoadListener. A null info passes nulls.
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
                    Log.e(TAG, TAG + " loadRewardVideoAd onAdLoadSucceed ecpm:" + mHXRewardVideoAd.getEcpm());
                    if (isBiidng) {
                        //Report the ECPM returned by the ad network as the bidding price
                        double price = (double) mHXRewardVideoAd.getEcpm();
                        // The ecpm is treated as RMB cents, the same currency
                        // getNoticePriceCurrency reports; for example, an ecpm of 350 is bid as
                        // 350.0 cents.
                        ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                        // Each successful bid gets a new random token.
                        String token = UUID.randomUUID().toString();

                        if (biddingListener != null) {
                            // The success result carries this adapter along with the price, token
                            // and currency; no cache object is passed.
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, token, HXATRewardVideoAdapter.this, currency), null);
                        }
                    } else {
                        //Callback loading is successful
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded();
                        }
                    }
                }

                @Override
                public void onReward(boolean isValid, int rewardType, Map<String, Object> extInfo) {
                    Log.e(TAG, TAG + " loadRewardVideoAd onReward");
                    // isValid, rewardType and extInfo are not read; every reward callback is
                    // forwarded as onReward.
                    if (mImpressionListener != null) {
                        mImpressionListener.onReward();
                    }
                }

                @Override
                public void onVideoComplete() {
                    Log.e(TAG, TAG + " loadRewardVideoAd onVideoComplete");
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayEnd();
                    }
                }

                @Override
                public void onVideoError() {
                    Log.e(TAG, TAG + " loadRewardVideoAd onVideoError");
                    if (mImpressionListener != null) {
                        // The SDK gives no error detail for this event, so an empty code and
                        // message are passed.
                        mImpressionListener.onRewardedVideoAdPlayFailed("", "");
                    }
                }
            });
            // Results arrive only through the listener above; the catch sees only exceptions
            // thrown while building or starting the request.
            mHXRewardVideoAd.loadAd();
        } catch (Exception e) {
            if (isBiidng) {
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(e.getMessage()), null);
                }
            } else {
                if (mLoadListener != null) {
                    // The exception message is used as both code and message, and it may be null.
                    mLoadListener.onAdLoadError(e.getMessage(), e.getMessage());
                }
            }
        }
    }

    @Override
    public void destory() {
        // If no request has created an ad, there is nothing to release and the call returns.
        if (mHXRewardVideoAd == null) {
            return;
        }
        mHXRewardVideoAd.destroy();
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
        if (mHXRewardVideoAd == null) {
            return false;
        }
        // Readiness comes from the SDK's isValid on the most recently created ad.
        return mHXRewardVideoAd.isValid();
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
            if (mHXRewardVideoAd == null) {
                return;
            }
            Map<String, Object> extInfo = new HashMap<>();
            int lossReason = 0;
            // Maps the winner's firm id to the SDK loss reason: "2" gives 2, "102" or "103" give
            // 1, and anything else gives 0. A null id makes the switch throw, the catch absorbs
            // it, and no loss notice is sent.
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
            // The winner price is cut to an int and sent only when positive; for example, 12.9 is
            // sent as 12 and 0 is left out.
            if (winnerPrice > 0) {
                extInfo.put("winPrice", (int)winnerPrice);
            }
            mHXRewardVideoAd.sendLossNotice(extInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyBidWin(double winnerPrice, double secondPrice, Map<String, Object> extra) {
        //Report the bidding success result of the client header bidding
        try {
            if (mHXRewardVideoAd == null) {
                return;
            }
            // The win notice carries this ad's own ecpm, not the winnerPrice argument; secondPrice
            // and extra are not read.
            int ecpm = mHXRewardVideoAd.getEcpm();
            Map<String, Object> extInfo = new HashMap<>();
            extInfo.put("winPrice", (int)ecpm);
            mHXRewardVideoAd.sendWinNotice(extInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(Activity activity) {
        try {
            // When there is no ad, or when showAd throws, show returns without making any
            // impression callback.
            if (mHXRewardVideoAd == null) {
                return;
            }
            mHXRewardVideoAd.showAd(activity);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        //Make a request of client bidding
        requestAd(context, serverExtras, localExtras, true, biddingListener);
        // Always returns true; the bid outcome comes later through biddingListener, either from
        // requestAd or from its SDK listener.
        return true;
    }
}
