/*
 * Adapts the Tianmu express native listener to a NativeAdLoader, the same loader type the plain
 * native adapter uses, but through its separate expressAdInfoList. Received NativeExpressAdInfo
 * objects are wrapped in ADNativeExpressInfo adapters, each with its bid price as ecpm, and handed
 * to callSuccess as one list. Expose, click and close events find the matching wrapper with
 * findExpressAdInfo and fire on it. Render failures go through a Handler post to
 * NativeExpressRenderFailedTask, which uses the same lookup.
 */
package cn.jiguang.jgssp.adapter.tianmu;

import android.os.Handler;

import cn.jiguang.jgssp.ad.adapter.bean.ADNativeExpressInfo;

import com.tianmu.ad.bean.NativeExpressAdInfo;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.NativeExpressAdListener;
import com.tianmu.c.b.b.b_2;

import java.util.ArrayList;
import java.util.List;

class NativeExpressAdListenerAdapter implements NativeExpressAdListener {
  final NativeAdLoader adLoader;

  NativeExpressAdListenerAdapter(NativeAdLoader adLoader) {
    this.adLoader = adLoader;
  }

  @Override
  public void onAdFailed(TianmuError tianmuError) {
    if (tianmuError != null) {
      adLoader.callFailed(tianmuError.getCode(), tianmuError.getError());
    }
  }

  @Override
  public void onAdReceive(List<NativeExpressAdInfo> list) {
    // Each receive replaces the list, so events for ads from an earlier load match nothing. A null
    // or empty SDK list still reports success with an empty list.
    adLoader.expressAdInfoList = new ArrayList<>();
    if (list != null && list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        ADNativeExpressInfo<NativeExpressAdInfo> adInfo = new cn.jiguang.jgssp.adapter.tianmu.bean.NativeExpressAdInfoAdapter(list.get(i));
        // The ecpm is taken per ad, so each wrapper reports the price of its own SDK object.
        adInfo.setEcpm(list.get(i).getBidPrice());
        adLoader.expressAdInfoList.add(adInfo);
      }
    }
    adLoader.callSuccess(adLoader.expressAdInfoList);
  }

  @Override
  public void onRenderFailed(NativeExpressAdInfo info, TianmuError tianmuError) {
    // The failure is deferred to a posted task rather than reported while the SDK callback is
    // still running.
    new Handler().post(new NativeExpressRenderFailedTask(this, info, tianmuError));
  }

  @Override
  public void onAdExpose(b_2 adInfo) {
    handleExpose((NativeExpressAdInfo) adInfo);
  }

  @Override
  public void onAdClick(b_2 adInfo) {
    handleClick((NativeExpressAdInfo) adInfo);
  }

  @Override
  public void onAdClose(b_2 adInfo) {
    handleClose((NativeExpressAdInfo) adInfo);
  }

  public void handleExpose(NativeExpressAdInfo nativeExpressAdInfo) {
    // Events whose ad is not in the current express list are dropped without any report.
    ADNativeExpressInfo adInfo = adLoader.findExpressAdInfo(adLoader.expressAdInfoList, nativeExpressAdInfo);
    if (adInfo != null) {
      adInfo.callExpose();
    }
  }

  public void handleClick(NativeExpressAdInfo nativeExpressAdInfo) {
    ADNativeExpressInfo adInfo = adLoader.findExpressAdInfo(adLoader.expressAdInfoList, nativeExpressAdInfo);
    if (adInfo != null) {
      adInfo.callClick();
    }
  }

  public void handleClose(NativeExpressAdInfo nativeExpressAdInfo) {
    ADNativeExpressInfo adInfo = adLoader.findExpressAdInfo(adLoader.expressAdInfoList, nativeExpressAdInfo);
    if (adInfo != null) {
      adInfo.callClose();
    }
  }
}
