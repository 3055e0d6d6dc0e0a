/*
 * Stand-in for the Tianmu ad SDK (ad SDK, not served): an ad listener.
 */
package com.tianmu.ad.listener;

import com.tianmu.ad.bean.InterstitialAdInfo;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.c.b.b.b_2;

public interface InterstitialAdListener {
    void onAdFailed(TianmuError tianmuError);

    void onAdExpose(b_2 adInfo);

    void onAdClick(b_2 adInfo);

    void onAdClose(b_2 adInfo);

    void onAdReceive(b_2 adInfo);

    void onVideoStart(InterstitialAdInfo adInfo);

    void onVideoPause(InterstitialAdInfo adInfo);

    void onVideoFinish(InterstitialAdInfo adInfo);

    void onVideoError(InterstitialAdInfo adInfo);
}
