/*
 * Stand-in for the HX ad SDK (ad SDK, not served): one loaded unified ad (none is ever loaded here).
 */
package com.hxad.sdk.ad.unified.inner;

import android.view.View;
import android.view.ViewGroup;

public interface HXUnifiedNativeAdData {
    String getTitle();

    String getDesc();

    String getActionButtonText();

    String getAdSource();

    String getAppIcon();

    String getImageUrl();

    java.util.List<com.hxad.sdk.ad.unified.HXImage> getImageList();

    int getMaterialType();

    View getAdLogo();

    View getMediaView();

    String getAppName();

    String getAppPackageName();

    String getAppVersion();

    String getAppPublisher();

    String getAppPrivacyUrl();

    String getAppPermissionUrl();

    String getAppIntroduceUrl();

    void registerViewForInteraction(ViewGroup container, java.util.List<View> clickViews, java.util.List<View> creativeViews, HXUnifiedNativeAdInteractionListener listener);

    void destroy();
}
