/*
 * Stand-in for the JiGuang ad aggregation SDK's Tianmu adapter (not served; the app holds its
 * listener adapters): the native and express loader: the wrapped ads of the last load, and finding the one a Tianmu ad belongs to.
 */
package cn.jiguang.jgssp.adapter.tianmu;

import cn.jiguang.jgssp.ad.adapter.bean.ADNativeExpressInfo;
import cn.jiguang.jgssp.ad.adapter.bean.ADNativeInfo;
import cn.jiguang.jgssp.adapter.tianmu.bean.NativeAdInfoAdapter;
import cn.jiguang.jgssp.adapter.tianmu.bean.NativeExpressAdInfoAdapter;

import com.tianmu.ad.bean.NativeAdInfo;
import com.tianmu.ad.bean.NativeExpressAdInfo;

import java.util.List;

class NativeAdLoader extends AdLoader {
    List<ADNativeInfo> nativeAdInfoList;
    List<ADNativeExpressInfo> expressAdInfoList;

    void callSuccess(List<?> ads) {
        events.add("success " + ads.size());
    }

    ADNativeInfo findNativeAdInfo(List<ADNativeInfo> list, NativeAdInfo info) {
        if (list != null) {
            for (ADNativeInfo item : list) {
                if (item instanceof NativeAdInfoAdapter && ((NativeAdInfoAdapter) item).holds(info)) {
                    return item;
                }
            }
        }
        return null;
    }

    ADNativeExpressInfo findExpressAdInfo(List<ADNativeExpressInfo> list, NativeExpressAdInfo info) {
        if (list != null) {
            for (ADNativeExpressInfo item : list) {
                if (item instanceof NativeExpressAdInfoAdapter && ((NativeExpressAdInfoAdapter) item).holds(info)) {
                    return item;
                }
            }
        }
        return null;
    }
}
