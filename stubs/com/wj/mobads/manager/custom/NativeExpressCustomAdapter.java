/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): the base of native express network adapters; it holds the ad view in the placement's container.
 */
package com.wj.mobads.manager.custom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.center.nati.NativeExpressSetting;

import java.lang.ref.SoftReference;

public abstract class NativeExpressCustomAdapter extends BaseSupplierAdapter {
    protected NativeExpressSetting mSetting;
    protected ViewGroup adContainer;
    protected View nativeExpressView;

    public NativeExpressCustomAdapter(SoftReference<Activity> reference, NativeExpressSetting setting) {
        super(reference);
        mSetting = setting;
    }

    public abstract void render();

    protected void setNEView(View view) {
        nativeExpressView = view;
    }

    protected void addADView(View view) {
        if (adContainer != null && view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            adContainer.removeAllViews();
            adContainer.addView(view);
        }
    }

    protected void removeADView() {
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }
}
