/*
 * Stand-in for the HX ad SDK (ad SDK, not served): one loaded nativead ad (none is ever loaded here).
 */
package com.hxad.sdk.ad.nativead.inner;

import android.view.View;
import android.view.ViewGroup;

public interface HXNativeAdData {
    View getNativeAdView();

    void render();

    void setInteractionListener(HXNativeAdInteractionListener listener);

    void destroy();
}
