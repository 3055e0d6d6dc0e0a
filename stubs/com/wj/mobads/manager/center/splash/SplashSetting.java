/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): a splash placement's settings and its listener for skip and time-out.
 */
package com.wj.mobads.manager.center.splash;

import com.wj.mobads.manager.model.SdkSupplier;

public interface SplashSetting {
    boolean getCsjShowAsExpress();

    float getCsjExpressViewWidth();

    float getCsjExpressViewHeight();

    int getCsjAcceptedSizeWidth();

    int getCsjAcceptedSizeHeight();

    boolean isShowInSingleActivity();

    void adapterDidSkip(SdkSupplier supplier);

    void adapterDidTimeOver(SdkSupplier supplier);
}
