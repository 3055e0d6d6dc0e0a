/*
 * Lazily builds one DeviceInfo from the application context and returns that same object on every
 * later call, using double-checked locking.
 */
package com.sybelio.manager;

import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.DeviceInfo;

/**
 * Hands out one DeviceInfo for the application, made on first use.
 */
public final class DeviceInfoManager {

    private static volatile DeviceInfo sDeviceInfo;

    private DeviceInfoManager() {
    }

    public static DeviceInfo getDeviceInfo() {
        // The second null check inside the lock stops two racing threads from each building a
        // DeviceInfo, and volatile lets the unlocked first read see a fully built object.
        if (sDeviceInfo == null) {
            synchronized (DeviceInfoManager.class) {
                if (sDeviceInfo == null) {
                    sDeviceInfo = new DeviceInfo(ContextProvider.getApplicationContext());
                }
            }
        }
        return sDeviceInfo;
    }
}
