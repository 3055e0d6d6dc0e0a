package com.sybelio.network.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

import com.sybelio.utils.ContextProvider;

/**
 * Connectivity changes on API 21 and later, from a network callback of ConnectivityManager on
 * the application context. The callback is registered with the first listener.
 */
public class ConnectivityHightReceiver extends ConnectivityManager.NetworkCallback implements ConnectivityReceiver {

    private ConnectivityCallback mCallback;
    private boolean mRegistered;

    @Override
    public void registerNetworkChangeListener(ConnectivityCallback callback) {
        mCallback = callback;
        if (mRegistered) {
            return;
        }
        Context context = ContextProvider.getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            manager.registerNetworkCallback(new NetworkRequest.Builder().build(), this);
            mRegistered = true;
        }
    }

    @Override
    public void onAvailable(Network network) {
        notifyChange(true);
    }

    @Override
    public void onLost(Network network) {
        notifyChange(false);
    }

    private void notifyChange(boolean connected) {
        ConnectivityCallback callback = mCallback;
        if (callback != null) {
            callback.onChange(connected);
        }
    }
}
