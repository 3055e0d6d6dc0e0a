/*
 * Stand-in for the JiGuang ad aggregation SDK's Tianmu adapter (not served; the app holds its
 * listener adapters): a Tianmu native ad shown as a floating ad.
 */
package cn.jiguang.jgssp.adapter.tianmu.bean;

import com.tianmu.ad.bean.NativeAdInfo;

public class SuspendAdInfoAdapter {
    private final NativeAdInfo info;

    public SuspendAdInfoAdapter(NativeAdInfo info) {
        this.info = info;
    }

    public int getBidPrice() {
        return info.getBidPrice();
    }
}
