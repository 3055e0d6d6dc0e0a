/*
 * Stand-in for the JiGuang ad aggregation SDK (jgssp; ad SDK, not served; the app holds its Tianmu
 * listener adapters): the splash ad listener.
 */
package cn.jiguang.jgssp.ad.listener;

import cn.jiguang.jgssp.ad.data.ADJgAdInfo;
import cn.jiguang.jgssp.ad.error.ADJgError;

public interface ADJgSplashAdListener {
    void onAdReceive(ADJgAdInfo adInfo);

    void onAdFailed(ADJgError error);

    void onAdExpose(ADJgAdInfo adInfo);

    void onAdClick(ADJgAdInfo adInfo);

    void onAdSkip(ADJgAdInfo adInfo);

    void onAdClose(ADJgAdInfo adInfo);

    void onADTick(long millisUntilFinished);

    void onReward(ADJgAdInfo adInfo);
}
