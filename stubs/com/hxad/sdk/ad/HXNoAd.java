/*
 * Stand-in for the HX ad SDK (ad SDK, not served): the shared part of its ad objects: no ad network is reached, so every load answers on the main thread that no ad was filled.
 */
package com.hxad.sdk.ad;

import android.os.Handler;
import android.os.Looper;

import com.hxad.sdk.model.HXErrorInfo;

import java.util.Map;

public abstract class HXNoAd {
    public static final String NO_AD = "40001";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected static HXErrorInfo noAd() {
        return new HXErrorInfo(NO_AD, "no ad available");
    }

    protected static void post(Runnable r) {
        MAIN.post(r);
    }

    public boolean isValid() {
        return false;
    }

    public int getEcpm() {
        return 0;
    }

    public void sendWinNotice(Map<String, Object> extInfo) {
    }

    public void sendLossNotice(Map<String, Object> extInfo) {
    }

    public void destroy() {
    }
}
