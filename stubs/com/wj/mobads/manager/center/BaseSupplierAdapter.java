/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): the base of its network adapters: the slot, the activity, and the reports an adapter makes (kept here; nothing listens, since the SDK never runs adapters).
 */
package com.wj.mobads.manager.center;

import android.app.Activity;

import com.wj.mobads.manager.model.AdError;
import com.wj.mobads.manager.model.SdkSupplier;
import com.wj.mobads.manager.utils.WJLog;

import java.lang.ref.SoftReference;

public abstract class BaseSupplierAdapter {
    protected final String TAG = "[" + getClass().getSimpleName() + "] ";
    protected SdkSupplier sdkSupplier = new SdkSupplier();
    protected SoftReference<Activity> softReferenceActivity;
    protected String appId;
    protected AdError lastError;
    protected boolean succeeded;

    protected BaseSupplierAdapter(SoftReference<Activity> reference) {
        softReferenceActivity = reference;
    }

    public Activity getActivity() {
        return softReferenceActivity == null ? null : softReferenceActivity.get();
    }

    public String getAppID() {
        return appId;
    }

    public boolean canOptInit() {
        return true;
    }

    public void handleFailed(String code, String msg) {
        handleFailed(new AdError(code, msg));
    }

    public void handleFailed(int code, String msg) {
        handleFailed(String.valueOf(code), msg);
    }

    public void handleFailed(AdError error) {
        lastError = error;
        WJLog.e(TAG + "failed " + error.getMessage());
    }

    public void handleSucceed() {
        succeeded = true;
    }

    public void handleExposure() {
        WJLog.high(TAG + "exposure");
    }

    public void handleClick() {
        WJLog.high(TAG + "click");
    }

    public abstract void doDestroy();

    public abstract void doLoadAD();

    public abstract void doShowAD();

    public abstract void biddingFailed(String adnName, int price, int reason, String extra);

    public abstract void biddingSuccess(long price, long secondPrice);

    public abstract boolean isAdReady();

    public abstract int getECPM();

    public abstract void thirdPlatformBiddingResult(boolean success, int price);
}
