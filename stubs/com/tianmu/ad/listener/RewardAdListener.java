/*
 * Stand-in for the Tianmu ad SDK (ad SDK, not served): an ad listener.
 */
package com.tianmu.ad.listener;

import com.tianmu.ad.bean.RewardAdInfo;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.c.b.b.b_2;

public interface RewardAdListener {
    void onAdFailed(TianmuError tianmuError);

    void onAdExpose(b_2 adInfo);

    void onAdClick(b_2 adInfo);

    void onAdClose(b_2 adInfo);

    void onAdReceive(b_2 adInfo);

    void onAdReward(RewardAdInfo adInfo);

    void onVideoCompleted(RewardAdInfo adInfo);

    void onVideoError(RewardAdInfo adInfo, String msg);

    void onVideoSkip(RewardAdInfo adInfo);
}
