/*
 * Adapts the Tianmu native ad listener to a NativeAdLoader by wrapping each received NativeAdInfo
 * in an ADNativeInfo adapter kept in the loader's nativeAdInfoList. Later expose, click and close
 * events find the wrapper for the SDK object in that list through findNativeAdInfo and fire on the
 * wrapper, not on the loader. Render failures are posted to a Handler and resolved the same way by
 * NativeAdRenderFailedTask. The list must therefore be filled by onAdReceive before any per-ad
 * event can reach a wrapper.
 */
package cn.jiguang.jgssp.adapter.tianmu;

import android.os.Handler;

import cn.jiguang.jgssp.ad.adapter.bean.ADNativeInfo;

import com.tianmu.ad.bean.NativeAdInfo;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.NativeAdListener;
import com.tianmu.c.b.b.b_2;

import java.util.ArrayList;
import java.util.List;

class NativeAdListenerAdapter implements NativeAdListener {
  final NativeAdLoader adLoader;

  NativeAdListenerAdapter(NativeAdLoader adLoader) {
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
    // Each receive replaces the list, so wrappers from an earlier load can no longer be found by
    // later events. A null or empty SDK list still yields an empty list that is passed to
    // callSuccess.
    adLoader.nativeAdInfoList = new ArrayList<>();
    if (list != null && list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        ADNativeInfo<NativeAdInfo> adInfo = new cn.jiguang.jgssp.adapter.tianmu.bean.NativeAdInfoAdapter(list.get(i));
        // Each wrapper carries its own bid price as ecpm, so three received ads give three
        // wrappers with three prices in SDK order.
        adInfo.setEcpm(list.get(i).getBidPrice());
        adLoader.nativeAdInfoList.add(adInfo);
      }
    }
    adLoader.callSuccess(adLoader.nativeAdInfoList);
  }

  @Override
  public void onRenderFailed(NativeAdInfo info, TianmuError tianmuError) {
    // The failure is not reported inline; a task is posted to the Handler and handled later on its
    // looper.
    new Handler().post(new NativeAdRenderFailedTask(this, info, tianmuError));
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
    // An event for an ad that is not in the current list is silently ignored.
    ADNativeInfo adInfo = adLoader.findNativeAdInfo(adLoader.nativeAdInfoList, nativeAdInfo);
    if (adInfo != null) {
      adInfo.callExpose();
    }
  }

  public void handleClick(NativeAdInfo nativeAdInfo) {
    ADNativeInfo adInfo = adLoader.findNativeAdInfo(adLoader.nativeAdInfoList, nativeAdInfo);
    if (adInfo != null) {
      adInfo.callClick();
    }
  }

  public void handleClose(NativeAdInfo nativeAdInfo) {
    ADNativeInfo adInfo = adLoader.findNativeAdInfo(adLoader.nativeAdInfoList, nativeAdInfo);
    if (adInfo != null) {
      adInfo.callClose();
    }
  }
}
