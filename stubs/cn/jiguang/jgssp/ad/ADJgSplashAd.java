/*
 * Stand-in for the JiGuang ad aggregation SDK (jgssp; ad SDK, not served; the app holds its Tianmu
 * listener adapters): the splash ad; no ad is filled.
 */
package cn.jiguang.jgssp.ad;

import android.content.Context;
import android.view.ViewGroup;

import cn.jiguang.jgssp.ad.error.ADJgError;
import cn.jiguang.jgssp.ad.listener.ADJgSplashAdListener;

public class ADJgSplashAd extends ADJgNoAd {
    private ADJgSplashAdListener listener;

    public ADJgSplashAd(Context context) {
    }

    public void setListener(ADJgSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadOnly(String posId) {
        noAd(new Fail() {
            @Override
            public void failed(ADJgError error) {
                if (listener != null) {
                    listener.onAdFailed(error);
                }
            }
        });
    }

    public void showSplash(ViewGroup container) {
    }
}
