/*
 * Connects a mediation framework's custom splash adapter to the ADJgSplashAd SDK, splitting
 * fetching from display. A plain load or a bidding request stores the slot id from the server
 * extras, initialises the network through the InitManager singleton, and then calls loadOnly on
 * the main thread. isBidding routes the load outcome either to biddingListener as a priced C2S
 * result or to mLoadListener. Once mSplashAdInfo is stored, show renders the splash into the
 * caller's container, and display, click, close and skip events are forwarded to
 * mImpressionListener.
 */
package com.pelvelio.ad.sdk.topon.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import cn.jiguang.jgssp.ad.ADJgSplashAd;
import cn.jiguang.jgssp.ad.data.ADJgAdInfo;
import cn.jiguang.jgssp.ad.error.ADJgError;
import cn.jiguang.jgssp.ad.listener.ADJgSplashAdListener;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

import java.util.Map;
import java.util.UUID;

public class SplashAdapter extends CustomSplashAdapter {

    /**
     * Set only by startBiddingRequest and never cleared, so from then on this instance reports
     * results to biddingListener.
     */
    private boolean isBidding; //是否是bidding类型
    private ADJgSplashAd splashAd;
    /**
     * Non-null once onAdReceive has run. Both isAdReady and show depend on it.
     */
    private ADJgAdInfo mSplashAdInfo;
    private ATBiddingListener biddingListener;
    /**
     * Filled only when the server extras carry slot_id. It is used as the placement id for
     * loadOnly.
     */
    private String slotId;
    /**
     * Read at each initSDK call. It is false until setUserDataConsent has been called.
     */
    private boolean isAgreePrivacyStrategy; //隐私协议是否同意

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        if (serviceExtras.containsKey("slot_id")) {
            slotId = (String) serviceExtras.get("slot_id");
        }
        // Loading starts only after init succeeds. An init failure reports code -1001 to
        // mLoadListener.
        InitManager.getInstance().initSDK(context, serviceExtras, isAgreePrivacyStrategy, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                Log.e("devtag", "name = " + Thread.currentThread().getName());
                startLoad(context);
            }

            @Override
            public void onFail(String message) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("-1001", message);
                }
            }
        });

    }

    /**
     * Sets the bidding mode and listener before init, so any later failure becomes a failed C2S
     * result. True is returned before the result is known.
     */
    @Override
    public boolean startBiddingRequest(final Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        isBidding = true;
        this.biddingListener = biddingListener;
        if (serviceExtras.containsKey("slot_id")) {
            slotId = (String) serviceExtras.get("slot_id");
        }
        // Init is shared with the plain load path; only the failure target differs.
        InitManager.getInstance().initSDK(context, serviceExtras, isAgreePrivacyStrategy, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                startLoad(context);
            }

            @Override
            public void onFail(String message) {
                if (biddingListener != null) {
                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(message), null);
                }
            }
        });
        return true;
    }

    /**
     * 加载广告
     */
    private void startLoad(final Context context){
        // The SDK object is built and the fetch is started from a task posted to the main thread.
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A null or non-Activity context ends the request early, reporting through the
                // listener that isBidding selects.
                if (!(context instanceof Activity)) {
                    if (isBidding) {
                        if (biddingListener != null) {
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("context is null or context must be Activity"), null);
                        }
                    } else {
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError("-1", "context is null or context must be Activity");
                        }
                    }
                    return;
                }

                // Built from the context directly; the check above has already ensured it is an
                // Activity.
                splashAd = new ADJgSplashAd(context);
                splashAd.setListener(new ADJgSplashAdListener() {
                    @Override
                    public void onAdExpose(ADJgAdInfo adJgAdInfo) {
                        if(mImpressionListener != null){
                            mImpressionListener.onSplashAdShow();
                        }
                    }

                    @Override
                    public void onAdClick(ADJgAdInfo adJgAdInfo) {
                        if(mImpressionListener != null){
                            mImpressionListener.onSplashAdClicked();
                        }
                    }

                    // Both close and skip map to onSplashAdDismiss, so the framework sees one
                    // dismissal signal either way.
                    @Override
                    public void onAdClose(ADJgAdInfo adJgAdInfo) {
                        if(mImpressionListener != null){
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }

                    // Countdown ticks are not forwarded.
                    @Override
                    public void onADTick(long value) {

                    }

                    @Override
                    public void onAdFailed(ADJgError adJgError) {
                        if (isBidding) { // bidding 请求
                            if (biddingListener != null) {
                                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(adJgError.getError()), null);
                            }
                        } else {
                            if (mLoadListener != null) {
                                mLoadListener.onAdLoadError(adJgError.getCode() + "", adJgError.getError() + "");
                            }
                        }
                    }

                    @Override
                    public void onAdReceive(ADJgAdInfo adJgAdInfo) {
                        // Kept before the price check, so a non-null info marks the ad ready even
                        // if the bid fails.
                        mSplashAdInfo = adJgAdInfo;
                        if (isBidding) { // bidding 请求
                            if (biddingListener != null) {
                                // Only a positive eCPM wins a bid. For example, an eCPM of 8 gives
                                // success at 8 in RMB with a random UUID id, while an eCPM of 0 or
                                // a null info fails.
                                if (adJgAdInfo != null && adJgAdInfo.getECPM() > 0) {
                                    String id = UUID.randomUUID().toString();
                                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(adJgAdInfo.getECPM(), id, null, ATAdConst.CURRENCY.RMB), null);
                                } else {
                                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("adInfo is null"), null);
                                }
                            }
                        } else {
                            if (mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded();
                            }
                        }
                    }

                    @Override
                    public void onAdSkip(ADJgAdInfo adJgAdInfo) {
                        if(mImpressionListener != null){
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }

                    // Reward callbacks are not forwarded for splash ads.
                    @Override
                    public void onReward(ADJgAdInfo adJgAdInfo) {

                    }
                });
                Log.e("devtag", "loadOnly = " + getNetworkPlacementId());
                // loadOnly fetches the ad without displaying it; display waits for show.
                splashAd.loadOnly(getNetworkPlacementId());
            }
        });

    }

    @Override
    public void show(final Activity activity, final ViewGroup container) {
        // Display runs on the main thread. It happens only when both the SDK object and the
        // received info exist, and only the container argument is used.
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(splashAd != null && mSplashAdInfo != null){
                    splashAd.showSplash(container);
                }
            }
        });
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return InitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return InitManager.getInstance().getNetworkName();
    }

    @Override
    public boolean isAdReady() {
        // True once onAdReceive has stored a non-null info.
        return mSplashAdInfo != null ? true : false;
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean isAgreePrivacyStrategy, boolean result) {
        // Takes effect on the next initSDK call, so it must come before a load or bid to be passed
        // along.
        this.isAgreePrivacyStrategy = isAgreePrivacyStrategy; //设置隐私协议是否同意
        return super.setUserDataConsent(context, isAgreePrivacyStrategy, result);
    }

    @Override
    public void destory() {
        // Releases and clears splashAd and drops the bidding listener, so a pending show finds no
        // SDK object and does nothing.
        if (splashAd != null) {
            splashAd.release();
            splashAd = null;
        }
        if (biddingListener != null) {
            biddingListener = null;
        }
    }
}
