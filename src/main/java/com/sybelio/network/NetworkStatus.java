package com.sybelio.network;

/** Network state under the name the web view screens use; NetworkUtils does the work. */
public final class NetworkStatus {

    private NetworkStatus() {
    }

    public static boolean isConnected() {
        return NetworkUtils.isNetworkAvailable();
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }
}
