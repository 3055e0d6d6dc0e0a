/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): told how an ad fares.
 */
package com.wj.mobads.listener;

import com.wj.mobads.manager.model.AdError;

public interface OnAdSdkNativeListener {
    void onAdSucceed(java.util.List<com.wj.mobads.manager.center.nati.AdNativeExpress> list);

    void onAdFailed(AdError error);

    void onAdRenderSuccess();

    void onAdRenderFailed();

    void onAdExposure();

    void onAdClicked();

    void onAdClose();
}
