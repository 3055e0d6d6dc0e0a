/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): the shared part of its ad objects: no ad is filled, so load reports that on the main thread and the ad is never ready.
 */
package com.wj.mobads;

import android.os.Handler;
import android.os.Looper;

import com.wj.mobads.manager.model.AdError;

public abstract class AdSdkLoad {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected abstract void failed(AdError error);

    public void load() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                failed(AdError.parseErr("9901", "no ad available"));
            }
        });
    }

    public boolean isAdReady() {
        return false;
    }

    public String getECPM() {
        return "0";
    }

    public void notifyBidWin() {
    }

    public void notifyBidFailed(int winPrice) {
    }

    public void show() {
    }
}
