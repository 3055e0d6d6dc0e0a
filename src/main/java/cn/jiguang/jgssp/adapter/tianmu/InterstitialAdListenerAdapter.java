/*
 * Relays Tianmu interstitial listener events to an InterstitialAdLoader, casting each SDK ad
 * object to InterstitialAdInfo and passing it through a handle method. Receive stores the ad on
 * the loader and reports success with the bid price. Expose may first run the loader's own
 * exposure step, while click and close forward directly. Video progress callbacks are accepted but
 * do nothing.
 */
package cn.jiguang.jgssp.adapter.tianmu;

import com.tianmu.ad.bean.InterstitialAdInfo;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.InterstitialAdListener;
import com.tianmu.c.b.b.b_2;

class InterstitialAdListenerAdapter implements InterstitialAdListener {
  final InterstitialAdLoader adLoader;

  InterstitialAdListenerAdapter(InterstitialAdLoader adLoader) {
    this.adLoader = adLoader;
  }

  @Override
  public void onAdFailed(TianmuError tianmuError) {
    // A null error is ignored, so no failure is reported to the loader in that case.
    if (tianmuError != null) {
      adLoader.callFailed(tianmuError.getCode(), tianmuError.getError());
    }
  }

  @Override
  public void onAdReceive(b_2 adInfo) {
    handleReceive((InterstitialAdInfo) adInfo);
  }

  @Override
  public void onAdExpose(b_2 adInfo) {
    handleExpose((InterstitialAdInfo) adInfo);
  }

  @Override
  public void onAdClick(b_2 adInfo) {
    handleClick((InterstitialAdInfo) adInfo);
  }

  @Override
  public void onAdClose(b_2 adInfo) {
    handleClose((InterstitialAdInfo) adInfo);
  }

  /**
   * The four video callbacks are left empty, so none of them produces any call on the loader.
   */
  @Override
  public void onVideoError(InterstitialAdInfo interstitialAdInfo) {
  }

  @Override
  public void onVideoStart(InterstitialAdInfo interstitialAdInfo) {
  }

  @Override
  public void onVideoPause(InterstitialAdInfo interstitialAdInfo) {
  }

  @Override
  public void onVideoFinish(InterstitialAdInfo interstitialAdInfo) {
  }

  public void handleReceive(InterstitialAdInfo interstitialAdInfo) {
    adLoader.adInfo = interstitialAdInfo;
    adLoader.callSuccess(interstitialAdInfo.getBidPrice());
  }

  public void handleExpose(InterstitialAdInfo interstitialAdInfo) {
    // When the loader's needsExposeHandling flag is set, handleAdExposed runs before callExpose,
    // so its work is finished by the time the exposure is reported.
    if (adLoader.needsExposeHandling) {
      adLoader.handleAdExposed();
    }
    adLoader.callExpose();
  }

  public void handleClick(InterstitialAdInfo interstitialAdInfo) {
    adLoader.callClick();
  }

  public void handleClose(InterstitialAdInfo interstitialAdInfo) {
    adLoader.callClose();
  }
}
