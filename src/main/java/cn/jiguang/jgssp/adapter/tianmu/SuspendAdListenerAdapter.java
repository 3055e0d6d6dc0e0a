/*
 * Uses the Tianmu native listener to feed a SuspendAdLoader with a single ad: only the first
 * received NativeAdInfo is kept, wrapped in SuspendAdInfoAdapter. Unlike the native adapter,
 * exposure, click and close go to the loader itself without any lookup, and render failures are
 * ignored.
 */
package cn.jiguang.jgssp.adapter.tianmu;

import cn.jiguang.jgssp.adapter.tianmu.bean.SuspendAdInfoAdapter;

import com.tianmu.ad.bean.NativeAdInfo;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.NativeAdListener;
import com.tianmu.c.b.b.b_2;

import java.util.List;

class SuspendAdListenerAdapter implements NativeAdListener {
  final SuspendAdLoader adLoader;

  SuspendAdListenerAdapter(SuspendAdLoader adLoader) {
    this.adLoader = adLoader;
  }

  @Override
  public void onAdFailed(TianmuError tianmuError) {
    if (tianmuError != null) {
      adLoader.callFailed(tianmuError.getCode(), tianmuError.getError());
    }
  }

  @Override
  public void onAdReceive(List<NativeAdInfo> list) {
    // A null or empty list counts as a failure with code -1, so success is reported only when at
    // least one ad exists.
    if (list != null && list.size() > 0) {
      // Any ads after the first are dropped. The bid price passed to callSuccess is read from the
      // wrapper, not from the raw SDK object.
      adLoader.adInfo = new SuspendAdInfoAdapter(list.get(0));
      adLoader.callSuccess(adLoader.adInfo.getBidPrice());
    } else {
      adLoader.callFailed(-1, "list is null");
    }
  }

  @Override
  public void onRenderFailed(NativeAdInfo nativeAdInfo, TianmuError tianmuError) {
  }

  @Override
  public void onAdExpose(b_2 adInfo) {
    handleExpose((NativeAdInfo) adInfo);
  }

  @Override
  public void onAdClick(b_2 adInfo) {
    handleClick((NativeAdInfo) adInfo);
  }

  @Override
  public void onAdClose(b_2 adInfo) {
    handleClose((NativeAdInfo) adInfo);
  }

  public void handleExpose(NativeAdInfo nativeAdInfo) {
    adLoader.callExpose();
  }

  public void handleClick(NativeAdInfo nativeAdInfo) {
    adLoader.callClick();
  }

  public void handleClose(NativeAdInfo nativeAdInfo) {
    adLoader.callClose();
  }
}
