/*
 * Stand-in for the JiGuang ad aggregation SDK (jgssp; ad SDK, not served; the app holds its Tianmu
 * listener adapters): the shared part of its ad objects: no ad is filled, so a load reports that on the main thread.
 */
package cn.jiguang.jgssp.ad;

import android.os.Handler;
import android.os.Looper;

import cn.jiguang.jgssp.ad.error.ADJgError;

public abstract class ADJgNoAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected static void noAd(final Fail fail) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                fail.failed(new ADJgError(-1, "no ad available"));
            }
        });
    }

    protected interface Fail {
        void failed(ADJgError error);
    }

    public void release() {
    }
}
