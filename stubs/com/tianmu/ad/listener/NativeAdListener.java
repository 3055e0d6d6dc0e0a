/*
 * Stand-in for the Tianmu ad SDK (ad SDK, not served): an ad listener.
 */
package com.tianmu.ad.listener;

import com.tianmu.ad.bean.NativeAdInfo;

import java.util.List;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.c.b.b.b_2;

public interface NativeAdListener {
    void onAdFailed(TianmuError tianmuError);

    void onAdExpose(b_2 adInfo);

    void onAdClick(b_2 adInfo);

    void onAdClose(b_2 adInfo);

    void onAdReceive(List<NativeAdInfo> list);

    void onRenderFailed(NativeAdInfo info, TianmuError tianmuError);
}
