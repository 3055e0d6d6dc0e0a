/*
 * Deferred work posted by NativeExpressAdListenerAdapter when an express ad fails to render. When
 * run, it finds the ADNativeExpressInfo wrapping the failed ad in the loader's expressAdInfoList
 * and reports the error code and message on that wrapper.
 */
package cn.jiguang.jgssp.adapter.tianmu;

import cn.jiguang.jgssp.ad.adapter.bean.ADNativeExpressInfo;

import com.tianmu.ad.bean.NativeExpressAdInfo;
import com.tianmu.ad.error.TianmuError;

class NativeExpressRenderFailedTask implements Runnable {
  final NativeExpressAdListenerAdapter outer;
  final NativeExpressAdInfo info;
  final TianmuError error;

  NativeExpressRenderFailedTask(NativeExpressAdListenerAdapter outer, NativeExpressAdInfo info, TianmuError error) {
    this.outer = outer;
    this.info = info;
    this.error = error;
  }

  @Override
  public void run() {
    if (info != null) {
      ADNativeExpressInfo adNativeExpressInfo = outer.adLoader.findExpressAdInfo(outer.adLoader.expressAdInfoList, info);
      // A missing wrapper or a null error means the failure is not reported at all.
      if (adNativeExpressInfo != null && error != null) {
        adNativeExpressInfo.callRenderFailed(error.getCode(), error.getError());
      }
    }
  }
}
