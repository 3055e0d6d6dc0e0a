package com.sybelio.library.extplugin.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sybelio.library.extplugin.PluginInstaller;
import com.sybelio.network.NetworkUtils;

/**
 * Connectivity receiver of NetWorkService: once the network is back, checks all installed plugins
 * for updates.
 */
public class UpdatePluginsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        if (NetworkUtils.isNetworkConnected(context)) {
            PluginInstaller.updateAllPlugins();
        }
    }
}
