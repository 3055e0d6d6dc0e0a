/*
 * Stand-in for the JiGuang ad aggregation SDK's Tianmu adapter (not served; the app holds its
 * listener adapters): a Tianmu express ad wrapped for the aggregator.
 */
package cn.jiguang.jgssp.adapter.tianmu.bean;

import cn.jiguang.jgssp.ad.adapter.bean.ADNativeExpressInfo;

import com.tianmu.ad.bean.NativeExpressAdInfo;

public class NativeExpressAdInfoAdapter extends ADNativeExpressInfo<NativeExpressAdInfo> {
    public NativeExpressAdInfoAdapter(NativeExpressAdInfo info) {
        super(info);
    }

    public boolean holds(NativeExpressAdInfo info) {
        return adapterAdInfo == info;
    }
}
