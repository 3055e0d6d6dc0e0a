/*
 * Stand-in for the RePlugin plug-in framework (a host, not served):  the host's event callbacks.
 */
package com.qihoo360.replugin;

import android.content.Context;

public class RePluginEventCallbacks {
    protected final Context mContext;

    public RePluginEventCallbacks(Context context) {
        mContext = context;
    }
}
