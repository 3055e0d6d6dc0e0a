/*
 * Deferred work posted by NativeAdListenerAdapter when the SDK reports a render failure. When run,
 * it finds the ADNativeInfo wrapping the failed ad in the loader's current list and reports the
 * error code and message on that wrapper.
 */
package cn.jiguang.jgssp.adapter.tianmu;

import cn.jiguang.jgssp.ad.adapter.bean.ADNativeInfo;

import com.tianmu.ad.bean.NativeAdInfo;
import com.tianmu.ad.error.TianmuError;

class NativeAdRenderFailedTask implements Runnable {
  final NativeAdListenerAdapter outer;
  final NativeAdInfo info;
  final TianmuError error;

  NativeAdRenderFailedTask(NativeAdListenerAdapter outer, NativeAdInfo info, TianmuError error) {
    this.outer = outer;
    this.info = info;
    this.error = error;
  }

  @Override
  public void run() {
    if (info != null) {
      ADNativeInfo adNativeInfo = outer.adLoader.findNativeAdInfo(outer.adLoader.nativeAdInfoList, info);
      // Nothing is reported if the ad is no longer in the list or if the error is null.
      if (adNativeInfo != null && error != null) {
        adNativeInfo.callRenderFailed(error.getCode(), error.getError());
      }
    }
  }
}
