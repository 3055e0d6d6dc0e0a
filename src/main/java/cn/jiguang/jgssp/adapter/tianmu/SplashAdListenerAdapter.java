/*
 * Routes Tianmu splash listener events to a SplashAdLoader, casting each SDK ad object to
 * SplashAdInfo for the handle methods. Besides receive, expose, click and close, it forwards skip
 * and the countdown tick. The tick passes the remaining milliseconds through unchanged.
 */
package cn.jiguang.jgssp.adapter.tianmu;

import com.tianmu.ad.bean.SplashAdInfo;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.SplashAdListener;
import com.tianmu.c.b.b.b_2;

class SplashAdListenerAdapter implements SplashAdListener {
  final SplashAdLoader adLoader;

  SplashAdListenerAdapter(SplashAdLoader adLoader) {
    this.adLoader = adLoader;
  }

  @Override
  public void onAdFailed(TianmuError tianmuError) {
    if (tianmuError != null) {
      adLoader.callFailed(tianmuError.getCode(), tianmuError.getError());
    }
  }

  @Override
  public void onAdReceive(b_2 adInfo) {
    handleReceive((SplashAdInfo) adInfo);
  }

  @Override
  public void onAdExpose(b_2 adInfo) {
    handleExpose((SplashAdInfo) adInfo);
  }

  @Override
  public void onAdClick(b_2 adInfo) {
    handleClick((SplashAdInfo) adInfo);
  }

  @Override
  public void onAdClose(b_2 adInfo) {
    handleClose((SplashAdInfo) adInfo);
  }

  @Override
  public void onAdSkip(b_2 adInfo) {
    handleSkip((SplashAdInfo) adInfo);
  }

  @Override
  public void onAdTick(long millisUntilFinished) {
    // A tick carries no ad object, only the time left, which goes straight to callTick on every
    // countdown step.
    adLoader.callTick(millisUntilFinished);
  }

  public void handleReceive(SplashAdInfo splashAdInfo) {
    // The ad is stored before callSuccess, so the loader already holds it when success is
    // reported.
    adLoader.adInfo = splashAdInfo;
    adLoader.callSuccess(splashAdInfo.getBidPrice());
  }

  public void handleExpose(SplashAdInfo splashAdInfo) {
    adLoader.callExpose();
  }

  public void handleClick(SplashAdInfo splashAdInfo) {
    adLoader.callClick();
  }

  public void handleClose(SplashAdInfo splashAdInfo) {
    adLoader.callClose();
  }

  public void handleSkip(SplashAdInfo splashAdInfo) {
    adLoader.callSkip();
  }
}
