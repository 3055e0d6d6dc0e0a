/*
 * Tracks whether mobile data or Wi-Fi is the connected network and calls
 * NetConnManHelper.onNetworkChanged when a connectivity broadcast shows a different connected
 * type. The constructor reads the current state from ConnectivityManager first, so a broadcast
 * that only repeats the existing connection does not trigger a notification. onReceive then
 * updates the shared networkState field and notifies.
 */
package com.sybelio.network.proxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sybelio.network.NetConnManHelper;

public class ProxyNetworkChangeReceiver extends BroadcastReceiver {
	private static final int NETWORK_NONE = 0;
	private static final int NETWORK_MOBILE = 1;
	private static final int NETWORK_WIFI = 2;

	private ConnectivityManager connectivityManager;
	/**
	 * Stays NETWORK_NONE when neither type is connected at construction.
	 */
	private int networkState = NETWORK_NONE;

	public ProxyNetworkChangeReceiver(Context context) {
		this.connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo movileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (movileNetworkInfo != null && movileNetworkInfo.isConnected()) {
			this.networkState = NETWORK_MOBILE;
		}
		// Wi-Fi is checked after mobile, so it wins when both report connected.
		if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
			this.networkState = NETWORK_WIFI;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Any other action is ignored and leaves networkState unchanged.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			NetworkInfo movileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			// Notify only when the connected network type actually changes
			if (movileNetworkInfo != null && movileNetworkInfo.isConnected()) {
				if (this.networkState != NETWORK_MOBILE) {
					this.networkState = NETWORK_MOBILE;
					NetConnManHelper.onNetworkChanged();
				}
			}

			// This branch runs after the mobile one. If both are connected and the state was NONE,
			// the state becomes MOBILE and then WIFI, and onNetworkChanged is called once in each
			// branch.
			if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
				if (this.networkState != NETWORK_WIFI) {
					this.networkState = NETWORK_WIFI;
					NetConnManHelper.onNetworkChanged();
				}
			}
		}
	}
}
