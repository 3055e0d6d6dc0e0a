/*
 * Initializes the BeiZi SDK for a supplier adapter, skipping repeat initialization by way of state
 * kept on the shared AdsManger singleton, and supplies a zoom-out callback that only logs.
 */
package com.wj.mobads.manager.plat.beizi;

import android.app.Activity;
import android.text.TextUtils;

import com.beizi.fusion.BeiZis;
import com.wj.mobads.manager.AdsManger;
import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.utils.SplashPlusManager;
import com.wj.mobads.manager.utils.WJLog;

/**
 * @Describe 贝兹聚合工具类，自带单次初始化SDK
 */
public class BzUtil implements SplashPlusManager.ZoomCall {
    public BzUtil(){}
    /**
     * 初始化贝兹聚合平台的广告工作。
     */
    public static void initBz(BaseSupplierAdapter adapter) {
        try {
            if (adapter == null) {
                WJLog.e("[BzUtil] initAD failed BaseSupplierAdapter null");
                return;
            }
            // Both flags live on the AdsManger singleton, so they persist across adapters and
            // calls.
            boolean hasBzInit = AdsManger.getInstance().hasBzInit;
            String lastBzAID = AdsManger.getInstance().lastBzAID;
            String appID = adapter.getAppID();
            if (TextUtils.isEmpty(appID)) {
                // A null or empty app ID reports code 9901 to the adapter and returns before any
                // SDK call.
                adapter.handleFailed("9901","[BzUtil] initAD failed AppID null");
                WJLog.e("[BzUtil] initAD failed AppID null");
                return;
            }
            WJLog.high("[BzUtil.initBzAccount] Bz appID："+appID);

            boolean isSameAID = TextUtils.equals(lastBzAID, appID);
            // Initialization is skipped only when all three hold; for example, last ID "A" and new
            // ID "B" forces init and records "B".
            if (hasBzInit && adapter.canOptInit() && isSameAID) {
                //不用再进行初始化，直接加载广告即可
            } else {
                WJLog.simple("[BzUtil] 开始初始化SDK");
                BeiZis.init(adapter.getActivity().getApplicationContext(), appID);
                // The flags are set after init returns; if init throws, they keep their old values
                // and the exception is swallowed.
                AdsManger.getInstance().hasBzInit = true;
                AdsManger.getInstance().lastBzAID = appID;
            }
        }catch (Exception e){

        }
    }

    @Override
    public void zoomOut(Activity activity) {
        // Zoom-out has no effect here beyond an error log.
        WJLog.e("[BzUtil] not support zoomOut");
    }
}
