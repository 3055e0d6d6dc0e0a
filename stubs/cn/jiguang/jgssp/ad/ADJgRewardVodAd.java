/*
 * Stand-in for the JiGuang ad aggregation SDK (jgssp; ad SDK, not served; the app holds its Tianmu
 * listener adapters): the rewarded video ad; no ad is filled.
 */
package cn.jiguang.jgssp.ad;

import android.app.Activity;

import cn.jiguang.jgssp.ad.error.ADJgError;
import cn.jiguang.jgssp.ad.listener.ADJgRewardVodAdListener;

public class ADJgRewardVodAd extends ADJgNoAd {
    private ADJgRewardVodAdListener listener;

    public ADJgRewardVodAd(Activity activity) {
    }

    public void setListener(ADJgRewardVodAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String posId) {
        noAd(new Fail() {
            @Override
            public void failed(ADJgError error) {
                if (listener != null) {
                    listener.onAdFailed(error);
                }
            }
        });
    }
}
