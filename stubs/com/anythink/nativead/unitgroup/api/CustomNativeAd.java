/*
 * Stand-in for the AnyThink (Taku) ad mediation SDK (ad SDK, not served): the base of native ads that custom adapters hand back; it reports clicks and impressions to no one, since nothing shows them here.
 */
package com.anythink.nativead.unitgroup.api;

import android.graphics.Bitmap;
import android.view.View;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.BaseAd;
import com.anythink.nativead.api.ATNativePrepareInfo;

public abstract class CustomNativeAd extends BaseAd {
    public String getTitle() {
        return null;
    }

    public String getDescriptionText() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getCallToActionText() {
        return null;
    }

    public String getAdFrom() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public ATAdAppInfo getAdAppInfo() {
        return null;
    }

    public View getAdMediaView(Object... objects) {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
    }

    public void registerListener(View view, ATNativeAdInfo.AdPrepareInfo adPrepareInfo) {
    }

    public void notifyAdClicked() {
    }

    public void notifyAdImpression() {
    }

    public void notifyAdDislikeClick() {
    }
}
