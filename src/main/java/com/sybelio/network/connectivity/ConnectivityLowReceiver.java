/*
 * Turns each connectivity broadcast into a connected/disconnected call on the single listener that
 * was set last.
 */
package com.sybelio.network.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Connectivity changes before API 21, from the CONNECTIVITY_ACTION broadcast the checker
 * registers it for.
 */
public class ConnectivityLowReceiver extends BroadcastReceiver implements ConnectivityReceiver {

    private ConnectivityCallback mCallback;

    @Override
    public void registerNetworkChangeListener(ConnectivityCallback callback) {
        // A later registration replaces the earlier listener.
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast, or a null intent, is ignored.
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // A broadcast without the no-connectivity extra counts as connected.
        boolean connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        ConnectivityCallback callback = mCallback;
        if (callback != null) {
            callback.onChange(connected);
        }
    }
}
