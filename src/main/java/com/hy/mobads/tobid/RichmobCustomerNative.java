/*
 * Adapts template native ads from AdSdkNative to WMCustomNativeAdapter. loadAd clears the previous
 * results, reads an optional width and height from localExtras, and starts an AdSdkNative load
 * with this adapter as its listener. onAdSucceed wraps the first AdNativeExpress in a
 * RichmobExpressAdData and hands the list to callLoadSuccess. Exposure, click, render-success and
 * close callbacks go only to the listeners registered through setNativeListener and
 * setDislikeListener, and are dropped while those are null.
 */
package com.hy.mobads.tobid;

import android.app.Activity;
import android.content.Context;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.wj.mobads.AdSdkNative;
import com.wj.mobads.listener.OnAdSdkNativeListener;
import com.wj.mobads.manager.center.nati.AdNativeExpress;
import com.wj.mobads.manager.model.AdError;
import com.wj.mobads.manager.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * customer 原生模板加载辅助类
 */
public class RichmobCustomerNative extends WMCustomNativeAdapter implements OnAdSdkNativeListener {

    /**
     * Reused across loads: it is cleared at the start of loadAd and returned by reference from
     * getNativeAdDataList.
     */
    private List<WMNativeAdData> nativeAdDataList = new ArrayList<>();
    private AdSdkNative nativeAD;
    /**
     * Pixel size passed to setViewAcceptedSize. It is not reset between loads, so a load without
     * the keys reuses the last values, or 0 before any were set.
     */
    private int width;
    private int height;

    private RichmobExpressAdData.RichmobNativeAdListener richmobNativeAdListener;
    private RichmobExpressAdData.RichmobNativeDislikeListener richmobNativeDislikeListener;

    @Override
    public void destroyAd() {
        nativeAD = null;
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return nativeAdDataList;
    }

    @Override
    public boolean isReady() {
        // Needs both a live AdSdkNative and at least one wrapped ad, so after destroyAd, or before
        // a load reaches onAdSucceed, this returns false.
        return nativeAD != null && nativeAdDataList.size() > 0;
    }

    @Override
    public void loadAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            if (!(context instanceof Activity)) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "native ad need activity"));
                return;
            }
            nativeAdDataList.clear();
            String appId = (String) serverExtras.get("placementId");
            // A value under ad_key_width or ad_key_height that is null or not an Integer throws
            // here and is ignored, leaving the earlier size. A valid value such as 300 goes
            // through ScreenUtil.dip2pxC with the context before it is stored.
            try {
                if (localExtras.containsKey("ad_key_width")) {
                    int w = (int) localExtras.get("ad_key_width");
                    width = ScreenUtil.dip2pxC(context, w);
                }
                if (localExtras.containsKey("ad_key_height")) {
                    int h = (int) localExtras.get("ad_key_height");
                    height = ScreenUtil.dip2pxC(context, h);
                }
            } catch (Exception e) {
            }

            nativeAD = new AdSdkNative((Activity) context, appId, this);

            nativeAD.setViewAcceptedSize(width, height);//模板信息流上传view的宽高,单位为px
            nativeAD.load();
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void notifyBiddingResult(boolean win, String secPrice, Map<String, Object> extra) {
        if (nativeAD != null && !win) {
            try {
                // "80" becomes 80, while null or a decimal string throws and the loss is not
                // reported.
                nativeAD.notifyBidFailed(Integer.parseInt(secPrice));
            } catch (Exception e) {
            }
        }

        if (nativeAD != null && win) {
            nativeAD.notifyBidWin();
        }
    }

    @Override
    public void onAdClicked() {
        if (richmobNativeAdListener != null) {
            richmobNativeAdListener.onClick();
        }
    }

    @Override
    public void onAdClose() {
        // The SDK's close event reaches the dislike listener as a dislike, not the base adapter as
        // a close event.
        if (richmobNativeDislikeListener != null) {
            richmobNativeDislikeListener.onDislikeClike();
        }
    }

    @Override
    public void onAdExposure() {
        if (richmobNativeAdListener != null) {
            richmobNativeAdListener.onAdShow();
        }
    }

    @Override
    public void onAdFailed(AdError error) {
        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), error.msg));
    }

    @Override
    public void onAdRenderFailed() {
    }

    @Override
    public void onAdRenderSuccess() {
        if (richmobNativeAdListener != null) {
            richmobNativeAdListener.onRenderSuccess();
        }
    }

    @Override
    public void onAdSucceed(List<AdNativeExpress> list) {
        try {
            if (list == null || list.isEmpty()) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "Richmob nativeAd is null or size is 0"));
                return;
            }

            // Only the first ad in the list is wrapped; any others are ignored.
            AdNativeExpress richmobNativeAd = list.get(0);

            RichmobExpressAdData richmobExpressAdData = new RichmobExpressAdData(richmobNativeAd, this);

            nativeAdDataList.add(richmobExpressAdData);

            // As in the other formats, the bid price is reported only when getBiddingType()
            // returns 1, and before callLoadSuccess.
            if (getBiddingType() == 1) {
                callLoadBiddingSuccess(new BidPrice(nativeAD.getECPM()));
            }

            callLoadSuccess(nativeAdDataList);
        } catch (Exception e) {
            // Any exception while wrapping or reporting becomes a load failure instead of escaping
            // the SDK callback.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
    }

    /**
     * Replaces any earlier dislike listener; passing null stops onAdClose from being forwarded.
     */
    public void setDislikeListener(RichmobExpressAdData.RichmobNativeDislikeListener richmobNativeDislikeListener) {
        this.richmobNativeDislikeListener = richmobNativeDislikeListener;
    }

    public void setNativeListener(RichmobExpressAdData.RichmobNativeAdListener richmobNativeAdListener) {
        this.richmobNativeAdListener = richmobNativeAdListener;
    }
}
