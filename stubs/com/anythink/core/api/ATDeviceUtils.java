/*
 * Stand-in for the AnyThink (Taku) ad mediation SDK (ad SDK, not served): device ids; this device gives no advertising id.
 */
package com.anythink.core.api;

public class ATDeviceUtils {
    public static String getOaid() {
        return "";
    }
}
