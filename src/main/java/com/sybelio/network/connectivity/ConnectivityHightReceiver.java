/*
 * Reports connectivity changes by tracking which networks the system currently calls available.
 * Each system callback updates a shared set, and the result goes to the one listener last
 * registered. Connectivity counts as lost only when that set becomes empty.
 */
package com.sybelio.network.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

import java.util.HashSet;
import java.util.Set;

import com.sybelio.utils.ContextProvider;

/**
 * Connectivity changes on API 21 and later, from a network callback of ConnectivityManager on
 * the application context. The callback is registered with the first listener.
 */
public class ConnectivityHightReceiver extends ConnectivityManager.NetworkCallback implements ConnectivityReceiver {

    /**
     * Replaced on every registration, so only the most recent listener hears changes.
     */
    private ConnectivityCallback mCallback;
    private boolean mRegistered;
    private final Set<Network> mAvailableNetworks = new HashSet<>();

    @Override
    public void registerNetworkChangeListener(ConnectivityCallback callback) {
        mCallback = callback;
        // The system callback is registered at most once, however many listeners come later.
        if (mRegistered) {
            return;
        }
        Context context = ContextProvider.getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no ConnectivityManager, the flag stays false, so the next registration tries
        // again.
        if (manager != null) {
            manager.registerNetworkCallback(new NetworkRequest.Builder().build(), this);
            mRegistered = true;
        }
    }

    @Override
    public void onAvailable(Network network) {
        // Callbacks arrive on a system thread, so the set is changed under its own lock.
        synchronized (mAvailableNetworks) {
            mAvailableNetworks.add(network);
        }
        notifyChange(true);
    }

    @Override
    public void onLost(Network network) {
        boolean connected;
        synchronized (mAvailableNetworks) {
            mAvailableNetworks.remove(network);
            // Losing one network while another is still up reports connected; for example, with
            // Wi-Fi and mobile both available, losing Wi-Fi leaves one network and gives
            // onChange(true).
            connected = !mAvailableNetworks.isEmpty();
        }
        notifyChange(connected);
    }

    private void notifyChange(boolean connected) {
        // Read once into a local so the check and the call use the same listener.
        ConnectivityCallback callback = mCallback;
        if (callback != null) {
            callback.onChange(connected);
        }
    }
}
