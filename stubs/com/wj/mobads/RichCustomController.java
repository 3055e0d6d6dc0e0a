/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): what it may read from the device; by default nothing.
 */
package com.wj.mobads;

import java.util.List;

public class RichCustomController {
    public boolean isCanUseLocation() {
        return false;
    }

    public RichLocationProvider getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public String getDevImei() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return false;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUseWifiState() {
        return false;
    }

    public String getMacAddress() {
        return null;
    }

    public boolean isCanUseOaid() {
        return false;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean isCanUseAppList() {
        return false;
    }

    public List<String> getCustomAppList() {
        return null;
    }

    public boolean isLimitPersonalAds() {
        return true;
    }
}
