/*
 * Stand-in for the AnyThink (Taku) ad mediation SDK (ad SDK, not served): told of a custom interstitial ad's show, click and close.
 */
package com.anythink.interstitial.unitgroup.api;

public interface CustomInterstitialEventListener {
    void onInterstitialAdClicked();

    void onInterstitialAdShow();

    void onInterstitialAdClose();
}
