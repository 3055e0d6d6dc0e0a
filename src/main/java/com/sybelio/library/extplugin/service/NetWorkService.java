/*
 * Background service that keeps an UpdatePluginsReceiver registered for connectivity-change
 * broadcasts from onCreate until onDestroy. It cannot be bound, and START_REDELIVER_INTENT asks
 * the system to restart it with the last intent if it is killed.
 */
package com.sybelio.library.extplugin.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.sybelio.logger.YrLogger;

public class NetWorkService extends Service {

	private BroadcastReceiver updateReceiver = new UpdatePluginsReceiver();
	private YrLogger logger = new YrLogger("NetWorkService");

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter
					.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(updateReceiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		logger.d("onStartCommand");
		return START_REDELIVER_INTENT;
	}
	
	@Override
	public void onDestroy() {
		try {
			// Caught so that a receiver that failed to register in onCreate does not make teardown
			// throw.
			unregisterReceiver(updateReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
		logger.d("onDestroy");
	}

}
