/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): the base of splash network adapters.
 */
package com.wj.mobads.manager.custom;

import android.app.Activity;
import android.view.ViewGroup;

import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.center.splash.SplashSetting;

import java.lang.ref.SoftReference;

public abstract class SplashCustomAdapter extends BaseSupplierAdapter {
    protected SplashSetting mSplashSetting;
    protected ViewGroup adContainer;

    public SplashCustomAdapter(SoftReference<Activity> reference, SplashSetting setting) {
        super(reference);
        mSplashSetting = setting;
    }
}
