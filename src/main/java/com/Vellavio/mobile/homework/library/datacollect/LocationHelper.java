/*
 * Checks the location permission, then takes the newest last-known fix among the enabled providers
 * and hands it to the listener as a LocationInfo, or reports one of the two error codes. No fresh
 * fix is requested, so the place may be old.
 */
package com.Vellavio.mobile.homework.library.datacollect;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * Finds where the device is for a page (getLocation) from the last known place of the location
 * providers.
 */
public final class LocationHelper {
    /** No permission to read the location. */
    public static final int ERROR_PERMISSION = 12;
    /** No provider knows a place. */
    public static final int ERROR_UNKNOWN = 13;

    public interface LocationListener {
        void onLocationSuccess(LocationInfo info);

        void onLocationFailed(int resultCode);
    }

    private LocationHelper() {
    }

    public static void start(Activity activity, LocationListener listener) {
        // Without an activity or a listener nothing is reported at all.
        if (activity == null || listener == null) {
            return;
        }
        // Either fine or coarse permission is enough; only when both are missing does it fail.
        if (activity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && activity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onLocationFailed(ERROR_PERMISSION);
            return;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            // Only enabled providers are asked, and the fix with the largest time wins, e.g. gps
            // at 1000 ms against network at 2000 ms picks network.
            for (String provider : manager.getProviders(true)) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                } catch (SecurityException e) {
                    // A provider that refuses access ends the search with ERROR_PERMISSION, even
                    // when an earlier provider already gave a fix.
                    listener.onLocationFailed(ERROR_PERMISSION);
                    return;
                }
            }
        }
        // No location service, no enabled provider or no provider with a fix all end here.
        if (best == null) {
            listener.onLocationFailed(ERROR_UNKNOWN);
            return;
        }
        LocationInfo info = new LocationInfo();
        info.latitude = best.getLatitude();
        info.longitude = best.getLongitude();
        info.accuracy = best.getAccuracy();
        info.time = best.getTime();
        info.provider = best.getProvider();
        listener.onLocationSuccess(info);
    }
}
