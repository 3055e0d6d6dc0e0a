/*
 * Stand-in for the JiGuang ad aggregation SDK's Tianmu adapter (not served; the app holds its
 * listener adapters): the interstitial loader; an ad shown before it was received is counted as exposed once it arrives.
 */
package cn.jiguang.jgssp.adapter.tianmu;

import com.tianmu.ad.bean.InterstitialAdInfo;

class InterstitialAdLoader extends AdLoader {
    InterstitialAdInfo adInfo;
    boolean needsExposeHandling;

    void handleAdExposed() {
        needsExposeHandling = false;
        callExpose();
    }
}
