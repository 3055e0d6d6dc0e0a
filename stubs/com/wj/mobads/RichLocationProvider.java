/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): a location the app may hand it.
 */
package com.wj.mobads;

public class RichLocationProvider {
    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }
}
