/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): a native express placement's settings and its render listener.
 */
package com.wj.mobads.manager.center.nati;

import com.wj.mobads.manager.model.SdkSupplier;

public interface NativeExpressSetting {
    float getExpressViewWidth();

    float getExpressViewHeight();

    void adapterRenderSuccess(SdkSupplier supplier);

    void adapterRenderFailed(SdkSupplier supplier);

    void adapterDidClosed(SdkSupplier supplier);
}
