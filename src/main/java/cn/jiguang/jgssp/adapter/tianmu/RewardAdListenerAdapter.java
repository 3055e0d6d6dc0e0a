/*
 * Forwards Tianmu rewarded-video listener events to a RewardVodAdLoader. Receive keeps the
 * RewardAdInfo on the loader and reports its bid price, while expose, click and close pass
 * straight through. Video completion, video errors and reward grants each map to their own loader
 * call, and skips are ignored.
 */
package cn.jiguang.jgssp.adapter.tianmu;

import com.tianmu.ad.bean.RewardAdInfo;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.RewardAdListener;
import com.tianmu.c.b.b.b_2;

import java.util.HashMap;
import java.util.Map;

class RewardAdListenerAdapter implements RewardAdListener {
  final RewardVodAdLoader adLoader;

  RewardAdListenerAdapter(RewardVodAdLoader adLoader) {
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
    handleReceive((RewardAdInfo) adInfo);
  }

  @Override
  public void onAdExpose(b_2 adInfo) {
    handleExpose((RewardAdInfo) adInfo);
  }

  @Override
  public void onAdClick(b_2 adInfo) {
    handleClick((RewardAdInfo) adInfo);
  }

  @Override
  public void onAdClose(b_2 adInfo) {
    handleClose((RewardAdInfo) adInfo);
  }

  @Override
  public void onVideoCompleted(RewardAdInfo rewardAdInfo) {
    adLoader.callVideoComplete();
  }

  @Override
  public void onVideoError(RewardAdInfo rewardAdInfo, String s) {
    // The SDK supplies only a message for video errors, so a fixed code of -1 is reported with it.
    adLoader.callVideoError(-1, s);
  }

  @Override
  public void onVideoSkip(RewardAdInfo rewardAdInfo) {
  }

  @Override
  public void onAdReward(RewardAdInfo rewardAdInfo) {
    // The reward map holds a transId entry only when the SDK passes an ad. With a null ad,
    // callReward still runs, but with an empty map.
    Map<String, Object> rewardVerify = new HashMap<>();
    if (rewardAdInfo != null) {
      rewardVerify.put("transId", rewardAdInfo.getTransId());
    }
    adLoader.callReward(rewardVerify);
  }

  public void handleReceive(RewardAdInfo rewardAdInfo) {
    // The ad is stored before success is reported, so the loader holds it when callSuccess runs.
    adLoader.adInfo = rewardAdInfo;
    adLoader.callSuccess(rewardAdInfo.getBidPrice());
  }

  public void handleExpose(RewardAdInfo rewardAdInfo) {
    adLoader.callExpose();
  }

  public void handleClick(RewardAdInfo rewardAdInfo) {
    adLoader.callClick();
  }

  public void handleClose(RewardAdInfo rewardAdInfo) {
    adLoader.callClose();
  }
}
