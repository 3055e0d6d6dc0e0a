/*
 * Answers connectivity questions from the active NetworkInfo that ConnectivityManager reports,
 * fetched fresh on each call through activeInfo. Every query treats a missing context, a failed
 * lookup or a disconnected network as no network. The many entry points that give the same answer
 * only forward to isNetworkAvailable, isWifi or getCurrentNetType.
 */
package com.sybelio.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.sybelio.utils.ContextProvider;

/**
 * Connectivity questions: is there a network, is it wifi, and the type name ("wifi", "2g",
 * "3g", "4g", "5g", "mobile", or "" when there is none).
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * A null context is replaced by the application context. If that is also null, or the service
     * call throws, the result is null, which every caller reads as offline.
     */
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            context = ContextProvider.getApplicationContext();
        }
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(null);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable(null);
    }

    public static boolean isConnected() {
        return isNetworkAvailable(null);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        // A wifi network that is known but not yet connected gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isUsingWifiNetwork(Context context) {
        return isWifi(context);
    }

    public static String getNetworkType(Context context) {
        return getCurrentNetType(context);
    }

    /**
     * Checks in order: no connected network gives "", wifi gives "wifi", and mobile networks are
     * then graded by subtype. For example, subtype LTE gives "4g" and HSPA gives "3g".
     */
    public static String getCurrentNetType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any connected type that is neither wifi nor mobile, such as ethernet, is also reported
        // as "mobile".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            // Subtypes not listed, including unknown, give the generic "mobile".
            default:
                return "mobile";
        }
    }
}
