/*
 * Stand-in for the AnyThink (Taku) ad mediation SDK (ad SDK, not served): the base of an adapter's network set-up.
 */
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public abstract class ATInitMediation {
    public abstract void initSDK(Context context, Map<String, Object> serviceExtras, MediationInitCallback callback);

    public String getNetworkName() {
        return "";
    }

    public String getNetworkVersion() {
        return "";
    }
}
