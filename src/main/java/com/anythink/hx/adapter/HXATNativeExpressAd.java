/*
 * Wraps one loaded HX native ad data object as an express native ad, whose view is rendered by the
 * HX SDK instead of being built from separate assets. getAdMediaView starts rendering, attaches an
 * interaction listener that forwards clicks, closes and exposures to CustomNativeAd's notify
 * methods, and returns the SDK's view. prepare and registerListener keep the base behavior.
 */
package com.anythink.hx.adapter;

import android.util.Log;
import android.view.View;

import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.hxad.sdk.ad.nativead.inner.HXNativeAdData;
import com.hxad.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.hxad.sdk.model.HXErrorInfo;

public class HXATNativeExpressAd extends CustomNativeAd {

    private String TAG = "HXSDKAdapter";

    private HXNativeAdData mHXNativeAdData;

    /**
     * A null data object is accepted; getAdMediaView then returns null.
     */
    public HXATNativeExpressAd(HXNativeAdData HXNativeAdData) {
        this.mHXNativeAdData = HXNativeAdData;
    }

    @Override
    public View getAdMediaView(Object... viewGroups) {
        if (mHXNativeAdData == null) {
            return null;
        }
        // Each call renders again and replaces the interaction listener before the view is
        // fetched.
        mHXNativeAdData.render();
        mHXNativeAdData.setInteractionListener(new HXNativeAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Log.e(TAG, TAG + " loadNativeAd onAdClicked");
                notifyAdClicked();
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG, TAG + " loadNativeAd onAdClosed");
                // A close from the SDK is reported as a dislike click.
                notifyAdDislikeClick();
            }

            @Override
            public void onAdExposed() {
                Log.e(TAG, TAG + " loadNativeAd onAdExposed");
                notifyAdImpression();
            }

            // Exposure failure and render results are only logged and never forwarded.
            @Override
            public void onAdExposedFailed() {
                Log.e(TAG, TAG + " loadNativeAd onAdExposedFailed");

            }

            @Override
            public void onRenderFail(HXErrorInfo HXErrorInfo) {
                Log.e(TAG, TAG + " loadNativeAd onRenderFail");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e(TAG, TAG + " loadNativeAd onRenderSuccess");

            }
        });
        return mHXNativeAdData.getNativeAdView();
    }

    @Override
    public boolean isNativeExpress() {
        // True marks this ad as express, so its view comes from getAdMediaView.
        return true;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        super.prepare(view, nativePrepareInfo);
    }

    @Override
    public void registerListener(View view, ATNativeAdInfo.AdPrepareInfo adPrepareInfo) {
        super.registerListener(view, adPrepareInfo);
    }
}
