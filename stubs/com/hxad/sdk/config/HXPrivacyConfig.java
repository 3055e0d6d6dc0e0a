/*
 * Stand-in for the HX ad SDK (ad SDK, not served): what the SDK may read from the device; by default nothing.
 */
package com.hxad.sdk.config;

import java.util.List;

public class HXPrivacyConfig {
    public int getPersonalizedState() {
        return 0;
    }

    public boolean canUseLocation() {
        return false;
    }

    public boolean canUsePhoneState() {
        return false;
    }

    public boolean canUseWifiState() {
        return false;
    }

    public boolean canUseWriteExternal() {
        return false;
    }

    public boolean canUseAndroidId() {
        return false;
    }

    public boolean canUseOaid() {
        return false;
    }

    public boolean canUseMacAddress() {
        return false;
    }

    public boolean canUseAppList() {
        return false;
    }

    public boolean canUseSensor() {
        return false;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public List<String> getAppList() {
        return null;
    }
}
