/*
 * Stand-in for the AnyThink (Taku) ad mediation SDK (ad SDK, not served): the base of custom interstitial adapters.
 */
package com.anythink.interstitial.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomInterstitialAdapter extends ATBaseAdAdapter {
    protected CustomInterstitialEventListener mImpressListener;

    public abstract void show(Activity activity);
}
