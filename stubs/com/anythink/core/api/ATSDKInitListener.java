/*
 * Stand-in for the AnyThink (Taku) ad mediation SDK (ad SDK, not served): told how set-up went.
 */
package com.anythink.core.api;

public interface ATSDKInitListener {
    void onSuccess();

    void onFail(String errorMsg);
}
