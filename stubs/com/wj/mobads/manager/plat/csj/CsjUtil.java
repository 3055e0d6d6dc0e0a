/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): its CSJ (Pangle) set-up helper for the CSJ adapters; set-up succeeds, and loads then report no ad.
 */
package com.wj.mobads.manager.plat.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.utils.SplashPlusManager;
import com.wj.mobads.manager.utils.WJLog;

public class CsjUtil implements SplashPlusManager.ZoomCall {
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface InitListener {
        void fail(String code, String msg);

        void success();
    }

    public static TTAdManager getADManger(BaseSupplierAdapter adapter) {
        return MANAGER;
    }

    public static void initCsj(BaseSupplierAdapter adapter, InitListener listener) {
        listener.success();
    }

    @Override
    public void zoomOut(Activity activity) {
        WJLog.e("[CsjUtil] not support zoomOut");
    }
}
