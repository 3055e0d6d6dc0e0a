/*
 * Bridges the Tianmu banner SDK's listener callbacks onto a BannerAdLoader. Each SDK event is cast
 * to BannerAdInfo and routed through a handle method to the matching call on the loader. A receive
 * stores the ad on the loader before reporting success with its bid price, so the loader already
 * holds the ad object when success is reported.
 */
package cn.jiguang.jgssp.adapter.tianmu;

import com.tianmu.ad.bean.BannerAdInfo;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.BannerAdListener;
import com.tianmu.c.b.b.b_2;

class BannerAdListenerAdapter implements BannerAdListener {
  final BannerAdLoader adLoader;

  BannerAdListenerAdapter(BannerAdLoader adLoader) {
    this.adLoader = adLoader;
  }

  @Override
  public void onAdFailed(TianmuError tianmuError) {
    // A null error is dropped, so no failure reaches the loader for that callback.
    if (tianmuError != null) {
      adLoader.callFailed(tianmuError.getCode(), tianmuError.getError());
    }
  }

  @Override
  public void onAdReceive(b_2 adInfo) {
    handleReceive((BannerAdInfo) adInfo);
  }

  @Override
  public void onAdExpose(b_2 adInfo) {
    handleExpose((BannerAdInfo) adInfo);
  }

  @Override
  public void onAdClick(b_2 adInfo) {
    handleClick((BannerAdInfo) adInfo);
  }

  @Override
  public void onAdClose(b_2 adInfo) {
    handleClose((BannerAdInfo) adInfo);
  }

  public void handleReceive(BannerAdInfo bannerAdInfo) {
    // The ad is stored first because callSuccess runs right after, and the loader may need the ad
    // object at that point.
    adLoader.adInfo = bannerAdInfo;
    adLoader.callSuccess(bannerAdInfo.getBidPrice());
  }

  public void handleExpose(BannerAdInfo bannerAdInfo) {
    adLoader.callExpose();
  }

  public void handleClick(BannerAdInfo bannerAdInfo) {
    adLoader.callClick();
  }

  public void handleClose(BannerAdInfo bannerAdInfo) {
    adLoader.callClose();
  }
}
