/*
 * Stand-in for the HX ad SDK (ad SDK, not served): the rewardvideo ad listener.
 */
package com.hxad.sdk.ad.rewardvideo.inner;

import com.hxad.sdk.model.HXErrorInfo;

public interface HXRewardVideoListener {
    void onAdLoadSucceed();

    void onAdLoadFailed(HXErrorInfo errorInfo);

    void onAdExposed();

    void onAdExposeFailed(HXErrorInfo errorInfo);

    void onAdClicked();

    void onAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onReward(boolean isValid, int rewardType, java.util.Map<String, Object> extInfo);
}
