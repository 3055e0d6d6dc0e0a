/*
 * Stand-in for the AnyThink (Taku) ad mediation SDK (ad SDK, not served): told of a custom splash ad's show, click and close.
 */
package com.anythink.splashad.unitgroup.api;

import com.anythink.core.api.AdError;

public interface CustomSplashEventListener {
    void onSplashAdShow();

    void onSplashAdClicked();

    void onSplashAdDismiss();

    void onSplashAdShowFail(AdError adError);
}
