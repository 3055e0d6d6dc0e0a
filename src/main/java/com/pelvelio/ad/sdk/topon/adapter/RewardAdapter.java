/*
 * Connects a mediation framework's custom rewarded-video adapter to the ADJgRewardVodAd SDK. A
 * plain load and a client-side bidding request share the same path: each reads the slot id from
 * the server extras, initialises the network through the InitManager singleton with the stored
 * consent flag, and then runs startLoad on the main thread. The isBidding flag decides whether
 * load outcomes go to biddingListener or to mLoadListener. The received ADJgRewardVodAdInfo is
 * kept as the ready ad that show and isAdReady rely on, playback events go to mImpressionListener,
 * and destory releases the SDK objects.
 */
package com.pelvelio.ad.sdk.topon.adapter;

import android.app.Activity;
import android.content.Context;

import cn.jiguang.jgssp.ad.ADJgRewardVodAd;
import cn.jiguang.jgssp.ad.data.ADJgRewardVodAdInfo;
import cn.jiguang.jgssp.ad.error.ADJgError;
import cn.jiguang.jgssp.ad.listener.ADJgRewardVodAdListener;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import java.util.Map;
import java.util.UUID;

public class RewardAdapter extends CustomRewardVideoAdapter {
    private ADJgRewardVodAd rewardAd;
    /**
     * Set on each onAdReceive. While it is non-null, isAdReady reports true and show can play it;
     * destory clears it.
     */
    private ADJgRewardVodAdInfo mRewardAdInfo;
    private ATBiddingListener biddingListener;
    /**
     * Set to true only by startBiddingRequest and never reset in this class, so every later result
     * of this instance goes to biddingListener.
     */
    private boolean isBidding; //是否是bidding类型
    /**
     * Assigned only when the server extras contain slot_id, otherwise it keeps its earlier value
     * (null at first). It is the placement id passed to loadAd.
     */
    private String slotId;
    /**
     * Stays at Java's default of false until setUserDataConsent runs, so consent has to be
     * recorded before a load or bid for initSDK to receive true.
     */
    private boolean isAgreePrivacyStrategy;

    /**
     * Plain load: the outcome arrives later through mLoadListener, as onAdCacheLoaded on success
     * or onAdLoadError on failure.
     */
    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        if(serviceExtras.containsKey("slot_id")){
            slotId = (String) serviceExtras.get("slot_id");
        }
        // The ad request waits for init to succeed. If init fails, code -1001 is reported and no
        // request is made.
        InitManager.getInstance().initSDK(context, serviceExtras, isAgreePrivacyStrategy, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                startLoad(context);
            }

            @Override
            public void onFail(String message) {
                if(mLoadListener != null){
                    mLoadListener.onAdLoadError("-1001",message);
                }
            }
        });

    }

    /**
     * The instance is marked as bidding before init, so both init and load failures come back as
     * C2S results on this listener. True is returned at once, before the asynchronous outcome is
     * known.
     */
    @Override
    public boolean startBiddingRequest(final Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        this.isBidding = true;
        this.biddingListener = biddingListener;
        if(serviceExtras.containsKey("slot_id")){
            slotId = (String) serviceExtras.get("slot_id");
        }
        InitManager.getInstance().initSDK(context, serviceExtras, isAgreePrivacyStrategy,  new MediationInitCallback() {
            @Override
            public void onSuccess() {
                startLoad(context);
            }

            @Override
            public void onFail(String message) {
                // When init fails, the bid fails with the init message and no cached ad.
                if(biddingListener != null){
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
        // The SDK object is created and loaded inside a task posted to the main thread, so the
        // Activity check also runs there.
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                // ADJgRewardVodAd is built from an Activity. A null or non-Activity context fails
                // the request through whichever listener isBidding selects, with code -1 for a
                // plain load.
                if(!(context instanceof Activity)){
                    if(isBidding){
                        if(biddingListener != null){
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("context is null or context must be Activity"), null);
                        }
                    }else{
                        if(mLoadListener != null){
                            mLoadListener.onAdLoadError("-1","context is null or context must be Activity");
                        }
                    }
                    return;
                }
                rewardAd = new ADJgRewardVodAd((Activity)context);
                // Load outcomes (onAdReceive, onAdFailed) go to the load or bidding listener.
                // Playback events go to mImpressionListener, which may still be null, hence the
                // null checks.
                rewardAd.setListener(new ADJgRewardVodAdListener() {
                    @Override
                    public void onAdExpose(ADJgRewardVodAdInfo adInfo) {
                        if(mImpressionListener != null){
                            mImpressionListener.onRewardedVideoAdPlayStart();
                        }
                    }

                    @Override
                    public void onAdClick(ADJgRewardVodAdInfo adInfo) {
                        if(mImpressionListener != null){
                            mImpressionListener.onRewardedVideoAdPlayClicked();
                        }
                    }

                    @Override
                    public void onAdClose(ADJgRewardVodAdInfo adInfo) {
                        if(mImpressionListener != null){
                            mImpressionListener.onRewardedVideoAdClosed();
                        }
                    }

                    @Override
                    public void onAdFailed(ADJgError adError) {
                        // A bidding failure passes only the error text. A plain load also passes
                        // the numeric code converted to a string.
                        if(isBidding){ // bidding 请求
                            if(biddingListener != null){
                                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(adError.getError()), null);
                            }
                        }else{
                            if(mLoadListener != null){
                                mLoadListener.onAdLoadError(adError.getCode() + "", adError.getError() + "");
                            }
                        }
                    }

                    @Override
                    public void onAdReceive(ADJgRewardVodAdInfo adInfo) {
                        // Stored before the price check, so a non-null info makes isAdReady true
                        // even when the bid below is reported as failed.
                        mRewardAdInfo = adInfo;
                        if(isBidding){ // bidding 请求
                            if(biddingListener != null){
                                // A bid succeeds only with a positive eCPM. For example, an eCPM
                                // of 12.5 gives success at 12.5 in RMB with a new random UUID as
                                // its id, while a null info or an eCPM of 0 fails.
                                if(adInfo != null && adInfo.getECPM() > 0){
                                    String id = UUID.randomUUID().toString();
                                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(adInfo.getECPM(), id, null,ATAdConst.CURRENCY.RMB),null);
                                }else{
                                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("adInfo is null"), null);
                                }
                            }
                        }else{
                            if(mLoadListener != null){
                                mLoadListener.onAdCacheLoaded();
                            }
                        }
                    }

                    @Override
                    public void onVideoCache(ADJgRewardVodAdInfo adInfo) {

                    }

                    @Override
                    public void onVideoComplete(ADJgRewardVodAdInfo adInfo) {
                        if(mImpressionListener != null){
                            mImpressionListener.onRewardedVideoAdPlayEnd();
                        }
                    }

                    @Override
                    public void onVideoError(ADJgRewardVodAdInfo adInfo, ADJgError adError) {
                        if(mImpressionListener != null){
                            mImpressionListener.onRewardedVideoAdPlayFailed("-1", adError.getError()); //这里没有错误码
                        }
                    }

                    @Override
                    public void onReward(ADJgRewardVodAdInfo adInfo) {
                        if(mImpressionListener != null){
                            mImpressionListener.onReward();
                        }
                    }
                });

                // Requests the ad for slotId, the value taken from the server extras.
                rewardAd.loadAd(getNetworkPlacementId());
            }
        });
    }


    @Override
    public void show(Activity activity) {
        // Plays only when an ad has been received and an activity is supplied; otherwise it
        // returns quietly without notifying any listener.
        if(isAdReady() && mRewardAdInfo != null && activity != null){
            mRewardAdInfo.showRewardVod(activity);
        }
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
        // Readiness depends only on whether onAdReceive stored a non-null info.
        return mRewardAdInfo != null ? true : false;
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean isAgreePrivacyStrategy, boolean result) {
        // Records the flag for the next initSDK call made by a load or bid, then leaves the rest
        // to the base class.
        this.isAgreePrivacyStrategy = isAgreePrivacyStrategy;
        return super.setUserDataConsent(context, isAgreePrivacyStrategy, result);
    }

    @Override
    public void destory() {
        // Releases the SDK ad and the received info and drops the bidding listener. Afterwards
        // isAdReady is false and show does nothing.
        if(rewardAd != null){
            rewardAd.release();
            rewardAd = null;
        }
        if(mRewardAdInfo != null){
            mRewardAdInfo.release();
            mRewardAdInfo = null;
        }
        if(biddingListener != null){
            biddingListener = null;
        }
    }

}
