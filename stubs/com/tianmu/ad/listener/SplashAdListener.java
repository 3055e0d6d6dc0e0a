/*
 * Stand-in for the Tianmu ad SDK (ad SDK, not served): an ad listener.
 */
package com.tianmu.ad.listener;

import com.tianmu.ad.error.TianmuError;
import com.tianmu.c.b.b.b_2;

public interface SplashAdListener {
    void onAdFailed(TianmuError tianmuError);

    void onAdExpose(b_2 adInfo);

    void onAdClick(b_2 adInfo);

    void onAdClose(b_2 adInfo);

    void onAdReceive(b_2 adInfo);

    void onAdSkip(b_2 adInfo);

    void onAdTick(long millisUntilFinished);
}
