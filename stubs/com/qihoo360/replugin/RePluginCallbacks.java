/*
 * Stand-in for the RePlugin plug-in framework (a host, not served):  the host's callbacks: a = a plug-in
 * is missing, b = a plug-in is to be loaded lazily; both answer whether the host handled it.
 */
package com.qihoo360.replugin;

import android.content.Context;
import android.content.Intent;

public class RePluginCallbacks {
    protected final Context mContext;

    public RePluginCallbacks(Context context) {
        mContext = context;
    }

    public boolean a(Context context, String plugin, Intent intent, int process) {
        return false;
    }

    public boolean b(Context context, String plugin, Intent intent, int process) {
        return false;
    }
}
