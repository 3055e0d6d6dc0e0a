package com.sybelio.network.connectivity;

/** Told when the device's connectivity changes. */
public interface ConnectivityCallback {

    void onChange(boolean connected);
}
