/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): records which network ad was shown; it logs the ad.
 */
package com.wj.mobads.manager.utils;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public final class PlatAdUtil {
    public static void csjNative(TTNativeExpressAd ad) {
        WJLog.high("[PlatAdUtil] csj native shown: " + ad);
    }

    public static void csjSplash(CSJSplashAd ad) {
        WJLog.high("[PlatAdUtil] csj splash shown: " + ad);
    }
}
