/*
 * Finds the newest last known position among the enabled location providers and hands it to a
 * callback, or an error code saying why there is none. The checks run in order: a null callback
 * returns silently, then a null context, the location permission and the location service are
 * checked in turn. Any call with a non-null callback invokes it synchronously, once, with either
 * the data or one error code.
 */
package com.sybelio.library.datecollect;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.sybelio.library.datecollect.bean.LocationDeatilData;

/**
 * The device's last known position (GPS or network), for pages and for data collection.
 * Errors: 1 no location permission, 2 no position known, 3 location service unavailable.
 */
public final class CollectHelper {

    public static final int ERROR_NO_PERMISSION = 1;
    public static final int ERROR_NO_LOCATION = 2;
    public static final int ERROR_NO_SERVICE = 3;

    /** Told the position, or why there is none. */
    public interface LocationCallback {
        void onLocationData(LocationDeatilData data);

        void onLocationError(int errorCode);
    }

    private CollectHelper() {
    }

    public static void requestLocation(Context context, LocationCallback callback) {
        if (callback == null) {
            return;
        }
        if (context == null) {
            callback.onLocationError(ERROR_NO_SERVICE);
            return;
        }
        // Either permission is enough; the permission error is reported only when both fine and
        // coarse location are denied.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.onLocationError(ERROR_NO_PERMISSION);
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            callback.onLocationError(ERROR_NO_SERVICE);
            return;
        }
        Location best = null;
        try {
            // Only enabled providers are asked, and the newest fix by time wins whatever its
            // accuracy. For example, a GPS fix at time 1000 beats a network fix at time 900.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // getLastKnownLocation throws SecurityException when permission is missing at call
            // time, so this is reported the same way as a failed permission check.
            callback.onLocationError(ERROR_NO_PERMISSION);
            return;
        }
        if (best == null) {
            callback.onLocationError(ERROR_NO_LOCATION);
            return;
        }
        LocationDeatilData data = new LocationDeatilData();
        data.latitude = best.getLatitude();
        data.longitude = best.getLongitude();
        data.accuracy = best.getAccuracy();
        data.provider = best.getProvider();
        data.time = best.getTime();
        callback.onLocationData(data);
    }
}
