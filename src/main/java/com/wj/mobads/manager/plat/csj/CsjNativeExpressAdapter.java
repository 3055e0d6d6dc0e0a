/*
 * Wraps a CSJ native express ad as one supplier adapter. doLoadAD first runs CsjUtil.initCsj, and
 * only when that succeeds does it build a one-ad slot sized from the NativeExpressSetting and ask
 * the SDK to load it, with this object as the listener. The SDK then calls back either onError or
 * onNativeExpressAdLoad. The load callback keeps the first ad, wires its click, show, render and
 * dislike events into the base class's handle methods and the setting's adapter hooks, starts
 * rendering and reports success. The ttNativeExpressAd field is shared by the load callback,
 * doShowAD and isAdReady, so showing and readiness depend on a load having completed.
 */
package com.wj.mobads.manager.plat.csj;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.center.nati.NativeExpressSetting;
import com.wj.mobads.manager.custom.NativeExpressCustomAdapter;
import com.wj.mobads.manager.model.AdError;
import com.wj.mobads.manager.utils.PlatAdUtil;
import com.wj.mobads.manager.utils.WJLog;

import java.lang.ref.SoftReference;
import java.util.List;

public class CsjNativeExpressAdapter extends NativeExpressCustomAdapter implements TTAdNative.NativeExpressAdListener {

    /**
     * This is the same object handed to super, and it may be null, so startLoadAD fails early and
     * every callback checks it before use.
     */
    private NativeExpressSetting setting;
    /**
     * Set only in onNativeExpressAdLoad from the first returned ad; it is null until then.
     */
    private TTNativeExpressAd ttNativeExpressAd;

    public CsjNativeExpressAdapter(SoftReference<Activity> reference, NativeExpressSetting setting) {
        super(reference, setting);
        this.setting = setting;
    }

    /**
     * Runs only after SDK init succeeds; a null setting fails at once with code 9902 instead of
     * reaching the builder, which reads the view width and height from it.
     */
    private void startLoadAD() {
        if (setting == null) {
            handleFailed(AdError.parseErr("9902"));
            return;
        }
        // Requests exactly one ad; the code id is the supplier's adspotId, and the accepted size
        // is the express view size from the setting.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(sdkSupplier.adspotId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(setting.getExpressViewWidth(), setting.getExpressViewHeight())
                .build();
        // The load is asynchronous, and its result arrives in onError or onNativeExpressAdLoad on
        // this instance.
        CsjUtil.getADManger(this).createAdNative(getActivity()).loadNativeExpressAd(adSlot, this);
    }

    @Override
    public void doDestroy() {

    }

    @Override
    public void doLoadAD() {
        // Init is asynchronous too; an init failure is passed through with its code and message,
        // and no load request is made.
        CsjUtil.initCsj(this, new CsjUtil.InitListener() {
            @Override
            public void fail(String code, String msg) {
                handleFailed(code, msg);
            }

            @Override
            public void success() {
                startLoadAD();
            }
        });
    }

    @Override
    public void doShowAD() {
        // Expects to run after a successful load, since it reads ttNativeExpressAd and adds the
        // same view that was stored through setNEView.
        addADView(ttNativeExpressAd.getExpressAdView());
    }

    @Override
    public void biddingFailed(String adnName, int price, int reason, String extra) {

    }

    @Override
    public void biddingSuccess(long price, long secondPrice) {

    }

    @Override
    public boolean isAdReady() {
        // Any exception from the mediation manager is swallowed and reported as not ready, so a
        // missing ad reads as false rather than throwing.
        boolean adReady = false;

        try {
            if (ttNativeExpressAd != null) {
                boolean ready = ttNativeExpressAd.getMediationManager().isReady();
                if (ready) {
                    adReady = true;
                }
            }
        } catch (Exception e) {
        }

        return adReady;
    }

    @Override
    public void onError(int code, String message) {
        WJLog.high(TAG + "onError CSJ-NATIVEeXPRESS");
        handleFailed(code, message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        try {
            WJLog.high(TAG + "onNativeExpressAdLoad");
            // Three empty cases (empty list, null first ad, null view) each fail with code 9901
            // and a different message, so logs tell them apart.
            if (ads == null || ads.size() == 0) {//如果ads为空，则此时页面应该是空页面，因为广告没有拿到
                handleFailed("9901", "ads empty"); //获取广告失败
                return;
            }

            // Only the first ad is used, matching the slot's ad count of 1.
            ttNativeExpressAd = ads.get(0);
            if (ttNativeExpressAd == null) {
                handleFailed("9901", "ttNativeExpressAd is null "); //获取广告失败
                return;
            }
            final View ttNativeExpressAdView = ttNativeExpressAd.getExpressAdView();
            if (ttNativeExpressAdView == null) {
                handleFailed("9901", "ttNativeExpressAd view is null "); //获取广告失败
                return;
            }

            ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    WJLog.high(TAG + "onAdClicked");
                    handleClick();
                }

                @Override
                public void onAdShow(View view, int type) {
                    WJLog.high(TAG + "onAdShow");
                    handleExposure();
                    PlatAdUtil.csjNative(ttNativeExpressAd);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    WJLog.high(TAG + "onRenderFail");
                    if (setting != null) {
                        setting.adapterRenderFailed(sdkSupplier);
                    }
                    // A render failure after a successful load becomes a failure with code 9915
                    // carrying the SDK code and message, and the ad view is removed again.
                    handleFailed(AdError.parseErr("9915", TAG + code + "， " + msg));
                    removeADView();
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    WJLog.high(TAG + "onRenderSuccess");
                    if (setting != null) {
                        setting.adapterRenderSuccess(sdkSupplier);
                    }
                }
            });
            // Picking a dislike reason is treated as a close: the setting is told and the view is
            // removed, while onShow and onCancel do nothing.
            ttNativeExpressAd.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int i, String s, boolean b) {
                    WJLog.high(TAG + "DislikeInteractionCallback_onSelected , int i = +" + i + ", String s" + s + ", boolean enforce" + b + " ;");
                    if (setting != null) {
                        setting.adapterDidClosed(sdkSupplier);
                    }
                    removeADView();
                }

                @Override
                public void onCancel() {
                }

            });
            //调用render开始渲染广告
            ttNativeExpressAd.render();
            // setNEView and handleSucceed run right after render() is started, before
            // onRenderSuccess or onRenderFail fires, so success is reported on load and a render
            // failure can still follow it.
            setNEView(ttNativeExpressAdView);
            handleSucceed();
        } catch (Throwable e) {
            e.printStackTrace();
            // Any throwable while wiring the ad becomes a failure with code 9902 and an empty
            // message.
            handleFailed("9902", "");
        }
    }

    @Override
    public void render() {

    }

    @Override
    public int getECPM() {
        // Always returns -1; no price is read from the SDK ad.
        return -1;
    }

    @Override
    public void thirdPlatformBiddingResult(boolean success, int price) {

    }
}
