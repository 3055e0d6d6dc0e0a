/*
 * Wraps a CSJ splash ad as one supplier adapter. doLoadAD initialises the SDK through
 * CsjUtil.initCsj, and on success startLoadAD picks template or non-template sizing, builds the
 * slot from SplashSetting and requests a splash ad with an inline listener. A loaded ad is stored
 * in splashAd and success is reported. Its show, click and close callbacks then feed the base
 * class and the setting, and a close also runs the zoom-out handling. doShowAD later places the
 * stored ad into adContainer, and doDestroy releases it through its mediation manager.
 */
package com.wj.mobads.manager.plat.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.wj.mobads.manager.AdsManger;
import com.wj.mobads.manager.center.splash.SplashSetting;
import com.wj.mobads.manager.custom.SplashCustomAdapter;
import com.wj.mobads.manager.model.AdError;
import com.wj.mobads.manager.utils.PlatAdUtil;
import com.wj.mobads.manager.utils.WJLog;
import com.wj.mobads.manager.utils.WJUtil;

import java.lang.ref.SoftReference;

public class CsjSplashAdapter extends SplashCustomAdapter {

    private CSJSplashAd splashAd;

    public CsjSplashAdapter(SoftReference<Activity> reference, SplashSetting setting) {
        super(reference, setting);
    }

    private void startLoadAD() {
        // 根据versionTag决定是否按模板渲染
        boolean compatible = false;
        // A versionTag of 1 forces non-template and 2 forces template; any other value defers to
        // the setting's getCsjShowAsExpress, falling back to false when there is no setting. For
        // example, versionTag 0 with a setting that returns true yields template rendering.
        switch (sdkSupplier.versionTag) {
            case 1:
                compatible = false;
                break;
            case 2:
                compatible = true;
                break;
            default:
                if (mSplashSetting != null) {
                    compatible = mSplashSetting.getCsjShowAsExpress();
                }
                break;
        }

        // This check comes after the switch because both slot variants read sizes from the
        // setting; a null setting fails with code 9902.
        if (mSplashSetting == null) {
            handleFailed(AdError.parseErr("9902"));
            return;
        }
        // The template variant adds an express view size on top of the image size, while the
        // non-template variant sets only the image size.
        AdSlot adSlot = compatible ?
                new AdSlot.Builder().setCodeId(sdkSupplier.adspotId).setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(mSplashSetting.getCsjExpressViewWidth(), mSplashSetting.getCsjExpressViewHeight())
                        .setImageAcceptedSize(mSplashSetting.getCsjAcceptedSizeWidth(), mSplashSetting.getCsjAcceptedSizeHeight())
                        .build() :
                new AdSlot.Builder().setCodeId(sdkSupplier.adspotId).setSupportDeepLink(true)
                        .setImageAcceptedSize(mSplashSetting.getCsjAcceptedSizeWidth(), mSplashSetting.getCsjAcceptedSizeHeight())
                        .build();
        CsjUtil.getADManger(this).createAdNative(getActivity()).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(final CSJSplashAd ad) {
                try {
                    if (ad == null) {
                        AdError err = AdError.parseErr("9901", TAG + " TTSplashAd null");
                        handleFailed(err);
                        return;
                    }
                    // The ad is stored before handleSucceed, so doShowAD and isAdReady see it once
                    // success is reported.
                    splashAd = ad;
                    WJLog.high(TAG + "onAdLoaded");
                    handleSucceed();
                    // Event callbacks are attached to the loaded ad; on exposure the stored
                    // splashAd is also passed to PlatAdUtil.csjSplash.
                    ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                        @Override
                        public void onSplashAdShow(CSJSplashAd ad) {
                            WJLog.high(TAG + "onAdShow");
                            handleExposure();

                            PlatAdUtil.csjSplash(splashAd);
                        }

                        @Override
                        public void onSplashAdClick(CSJSplashAd ad) {
                            WJLog.high(TAG + "onAdClicked");
                            handleClick();
                        }

                        @Override
                        public void onSplashAdClose(CSJSplashAd ad, int type) {
                            WJLog.high(TAG + "onSplashAdClose");
                            // A close type of 1 is reported to the setting as a skip, and every
                            // other type is reported as time-over; both paths then run
                            // switchSplashClickShow.
                            if (type == 1) {
                                if (mSplashSetting != null) {
                                    mSplashSetting.adapterDidSkip(sdkSupplier);
                                }
                            } else {
                                WJLog.high(TAG + "onAdTimeOver");
                                if (mSplashSetting != null) {
                                    mSplashSetting.adapterDidTimeOver(sdkSupplier);
                                }
                            }
                            switchSplashClickShow();
                        }
                    });
                } catch (Throwable e) {
                    // Any throwable while storing the ad or attaching the listener turns into a
                    // failure with code 9902, even if handleSucceed already ran.
                    e.printStackTrace();
                    handleFailed(AdError.parseErr("9902"));
                }
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                WJLog.high(TAG + "onError , code = " + error.getCode() + ", msg = " + error.getMsg());
                // Load failures and render failures both forward the SDK's own code and message
                // unchanged to handleFailed.
                handleFailed(error.getCode(), error.getMsg());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                WJLog.high(TAG + "onError , code = " + csjAdError.getCode() + ", msg = " + csjAdError.getMsg());
                handleFailed(csjAdError.getCode(), csjAdError.getMsg());
            }

            // Render success needs no action here because success was already reported on load.
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {

            }
        }, 5000);
    }

    /**
     * Runs after every close. In a single-activity app it calls zoomOut on the current activity
     * through a new CsjUtil; otherwise it only sets the AdsManger flag isSplashSupportZoomOut.
     * Exceptions are printed and dropped, so a close never throws from here.
     */
    private void switchSplashClickShow() {
        try {
            if (mSplashSetting == null) {
                return;
            }
            //APP单一Activity场景
            if (mSplashSetting.isShowInSingleActivity()) {
                CsjUtil cut = new CsjUtil();
                cut.zoomOut(getActivity());
            } else { //APP非单一Activity场景
                AdsManger.getInstance().isSplashSupportZoomOut = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doDestroy() {
        // The mediation manager is null-checked before destroy, and nothing happens if no ad was
        // loaded.
        if (splashAd != null && splashAd.getMediationManager() != null) {
            splashAd.getMediationManager().destroy();
        }
    }

    @Override
    public void doLoadAD() {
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
        // Shows only when an ad is loaded and the activity held by the soft reference is not
        // destroyed; the container is cleared first so no earlier views remain.
        if (splashAd != null && !WJUtil.isActivityDestroyed(softReferenceActivity)) {
            adContainer.removeAllViews();
            splashAd.showSplashView(adContainer);
        }
    }

    @Override
    public void biddingFailed(String adnName, int price, int reason, String extra) {

    }

    @Override
    public void biddingSuccess(long price, long secondPrice) {

    }

    @Override
    public boolean isAdReady() {
        // Any exception from the mediation manager is swallowed and reads as not ready.
        boolean adReady = false;

        try {
            if (splashAd != null) {
                boolean ready = splashAd.getMediationManager().isReady();
                if (ready) {
                    adReady = true;
                }
            }
        } catch (Exception e) {
        }

        return adReady;
    }

    @Override
    public int getECPM() {
        // Always returns -1; no price is read from the splash ad.
        return -1;
    }

    @Override
    public void thirdPlatformBiddingResult(boolean success, int price) {

    }
}
