/*
 * Connects HX interstitial ads to the mediation framework for both waterfall loads and client-side
 * bidding. loadCustomNetworkAd and startBiddingRequest both go through requestAd, which
 * initializes the SDK, builds a request for the unit id and loads. The HX listener then sends load
 * results either to the bidding listener, with the ad's eCPM as price, or to mLoadListener, and
 * sends show events to mImpressListener. The loaded ad is kept in a field that isAdReady, show,
 * the win and loss notices and destory all read, so each of them does nothing until a request has
 * created it.
 */
package com.anythink.hx.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.hxad.sdk.ad.interstitial.HXInterstitialAd;
import com.hxad.sdk.ad.interstitial.inner.HXInterstitialListener;
import com.hxad.sdk.config.HXRequestConfig;
import com.hxad.sdk.model.HXErrorInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HXATInterstitialAdapter extends CustomInterstitialAdapter implements ATBiddingNotice {


    /**
     * Set by each requestAd call, so only the most recent request's ad is shown, checked or
     * notified.
     */
    private HXInterstitialAd mHXInterstitialAd;

    private String TAG = "HXSDKAdapter";

    /**
     * Kept so that getNetworkPlacementId can report the unit id of the last request.
     */
    private String mSpaceId;

    private void requestAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, final boolean isBidding, final ATBiddingListener biddingListener) {
        // A null context ends the request at once; the failure goes to biddingListener in bidding
        // mode and to mLoadListener otherwise, in both cases only when mLoadListener is set.
        if (context == null) {
            if (mLoadListener != null) {
                if (isBidding) {
                    if (biddingListener != null) {
                        biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("context is null"), null);
                    }
                } else {
                    mLoadListener.onAdLoadError("", "context is null");
                }
            }
            return;
        }

        try {
            // A non-String value here throws ClassCastException, and a null serverExtra throws
            // NullPointerException; both are caught below and reported as a load failure.
            String appId = (String) serverExtra.get("app_id");
            mSpaceId = (String) serverExtra.get("unit_id");

            Log.e(TAG, TAG + " loadInterstitial appId:" + appId + ";spaceId:" + mSpaceId);

            // The SDK must be initialized before the request is built; the application context is
            // passed so the SDK does not hold the caller's Activity.
            HXATInitManager.getInstance().initSDK(context.getApplicationContext(), appId);

            HXRequestConfig.Builder builder = new HXRequestConfig.Builder();
            builder.setSpaceId(mSpaceId);
            // 5 * 1000 = 5000 is passed as the request timeout.
            builder.setTimeout(5 * 1000);
            // The listener captures isBidding and biddingListener, so its callbacks report in the
            // mode of the request that created this ad.
            mHXInterstitialAd = new HXInterstitialAd(context, builder.build(), new HXInterstitialListener() {
                @Override
                public void onAdClicked() {
                    Log.e(TAG, TAG + " loadInterstitialAd onAdClicked");
                    if (null != mImpressListener) {
                        mImpressListener.onInterstitialAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    Log.e(TAG, TAG + " loadInterstitialAd onAdClosed");
                    if (null != mImpressListener) {
                        mImpressListener.onInterstitialAdClose();
                    }
                }

                @Override
                public void onAdExposeFailed(HXErrorInfo errorInfo) {
                    String code = null;
                    if(errorInfo != null) {
                        code = errorInfo.toString();
                    }
                    Log.e(TAG, TAG + " loadInterstitialAd onAdExposeFailed info:" + code);
                }

                @Override
                public void onAdExposed() {
                    Log.e(TAG, TAG + " loadInterstitialAd onAdExposed");
                    if (null != mImpressListener) {
                        mImpressListener.onInterstitialAdShow();
                    }
                }

                @Override
                public void onAdLoadFailed(HXErrorInfo errorInfo) {
                    String code = null;
                    String message = null;
                    if(errorInfo != null) {
                        code = errorInfo.getCode();
                        message = errorInfo.getMessage();
                    }
                    Log.e(TAG, TAG + " loadInterstitialAd onAdLoadFailed code:" + code + ";message:" +message);

                    // In bidding mode only the code becomes the fail reason; waterfall mode passes
                    // both code and message.
                    if (isBidding) {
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
                    // Example: an eCPM of 150 becomes a bid of 150.0 in RMB cents, with a fresh
                    // random UUID as request id on each success and no cache object.
                    Log.e(TAG, TAG + " loadInterstitialAd onAdLoadSucceed ecpm:" + mHXInterstitialAd.getEcpm());
                    if(isBidding) {
                        double price = mHXInterstitialAd.getEcpm();
                        ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                        final String requestId = UUID.randomUUID().toString();
                        if (biddingListener != null) {
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, requestId, HXATInterstitialAdapter.this, currency), null);
                        }
                    } else {
                        if (null != mLoadListener) {
                            mLoadListener.onAdCacheLoaded();
                        }
                    }
                }
            });
            // Called only after the listener is attached; the load result arrives through that
            // listener.
            mHXInterstitialAd.loadAd();

        } catch (Exception e) {
            if (isBidding) {
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(e.getMessage()), null);
                }
            } else {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(e.getMessage(), e.getMessage());
                }
            }
        }
    }

    @Override
    public void destory() {
        // Returns early when no request has created an ad yet.
        if(mHXInterstitialAd == null) {
            return;
        }
        mHXInterstitialAd.destroy();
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
        // Prices in bid notices are read in RMB cents, the same currency the bid was placed in.
        return ATAdConst.CURRENCY.RMB_CENT;
    }

    @Override
    public boolean isAdReady() {
        if(mHXInterstitialAd == null) {
            return false;
        }
        // Ready only once an ad exists and the SDK reports it valid.
        return mHXInterstitialAd.isValid();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // Waterfall path: not bidding, and no bidding listener.
        requestAd(context, serverExtra, localExtra, false, null);
    }

    @Override
    public void notifyBidDisplay(boolean win, double price) {
    }

    @Override
    public void notifyBidLoss(String auctionType, double winPrice, Map<String, Object> extMap) {
        try {

            if (mHXInterstitialAd == null) {
                return;
            }

            // Map the loss reason code to the HX SDK's loss reason
            int loss_reason = 0;
              switch (auctionType) {
                  case "2":
                      loss_reason = 2;
                      break;
                  case "102":
                  case "103":
                      loss_reason = 1;
                      break;
              }

              Map<String, Object> biddingMap = new HashMap<>();
              biddingMap.put("lossReason",loss_reason);
              // winPrice is added only when positive and is cut to an int, so 12.9 is sent as 12.
              if(winPrice > 0) {
                  biddingMap.put("winPrice", (int)winPrice); //Bid value of Bid win
              }

              mHXInterstitialAd.sendLossNotice(biddingMap);

          } catch (Exception e) {
              e.printStackTrace();
          }
    }

    @Override
    public void notifyBidWin(double price, double secondPrice, Map<String, Object> extroInfo) {
        try {

            if (mHXInterstitialAd == null) {
                return;
            }
            // The win notice sends the ad's own eCPM as winPrice.
            int mEcpm = mHXInterstitialAd.getEcpm();
            Map<String, Object> biddingMap = new HashMap<>();
            biddingMap.put("winPrice", mEcpm);
            mHXInterstitialAd.sendWinNotice(biddingMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(Activity activity) {
        // An exception from showAd is caught and dropped, so the caller gets no error signal.
        try {
            if (mHXInterstitialAd == null) {
                return;
            }

            mHXInterstitialAd.showAd(activity);

        } catch (Exception e) {
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra,ATBiddingListener biddingListener) {
        requestAd(context, serverExtra, localExtra, true, biddingListener);
        // Always returns true; the actual outcome comes later through biddingListener.
        return true;
    }
}
