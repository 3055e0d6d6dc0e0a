/*
 * Stand-in for the JiGuang ad aggregation SDK's Tianmu adapter (not served; the app holds its
 * listener adapters): a Tianmu native ad wrapped for the aggregator.
 */
package cn.jiguang.jgssp.adapter.tianmu.bean;

import cn.jiguang.jgssp.ad.adapter.bean.ADNativeInfo;

import com.tianmu.ad.bean.NativeAdInfo;

public class NativeAdInfoAdapter extends ADNativeInfo<NativeAdInfo> {
    public NativeAdInfoAdapter(NativeAdInfo info) {
        super(info);
    }

    public boolean holds(NativeAdInfo info) {
        return adapterAdInfo == info;
    }
}
