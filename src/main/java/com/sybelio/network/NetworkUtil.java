/*
 * Static aliases that forward to NetworkUtils. Pairs such as isNetworkAvailable and
 * isNetworkConnected, or isWifi and isWifiConnected, always give the same answer.
 */
package com.sybelio.network;

import android.content.Context;

/** Network state under the name the older screens use; NetworkUtils does the work. */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }

    /**
     * NetworkUtils replaces a null context with the application context, and any failed lookup
     * reads as no network.
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isConnected() {
        return NetworkUtils.isNetworkAvailable();
    }

    public static boolean isWifi(Context context) {
        return NetworkUtils.isWifi(context);
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkUtils.isWifi(context);
    }

    /**
     * Gives "" when no network is connected.
     */
    public static String getNetworkType(Context context) {
        return NetworkUtils.getCurrentNetType(context);
    }
}
