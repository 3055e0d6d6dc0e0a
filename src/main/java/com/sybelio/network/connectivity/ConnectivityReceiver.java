package com.sybelio.network.connectivity;

/** A source of connectivity changes (a system network callback or a broadcast receiver). */
public interface ConnectivityReceiver {

    void registerNetworkChangeListener(ConnectivityCallback callback);
}
