/*
 * Stand-in for the JiGuang ad aggregation SDK's Tianmu adapter (not served; the app holds its
 * listener adapters): a loader for one kind of ad.
 */
package cn.jiguang.jgssp.adapter.tianmu;

class SplashAdLoader extends AdLoader {
    com.tianmu.ad.bean.SplashAdInfo adInfo;
}
