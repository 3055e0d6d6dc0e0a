/*
 * Stand-in for the AnyThink (Taku) ad mediation SDK (ad SDK, not served): told whether an adapter's network set-up worked.
 */
package com.anythink.core.api;

public interface MediationInitCallback {
    void onSuccess();

    void onFail(String errorMsg);
}
