package com.velrilio.sdk.splash;

/**
 * Stand-in for the ad SDK's small "eye" ad left after a splash (outside code).
 */
public interface IWMSplashEyeAd {
}
