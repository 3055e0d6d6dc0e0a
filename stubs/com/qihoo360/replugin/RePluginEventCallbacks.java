/*
 * Stand-in for the RePlugin plug-in framework (a host, not served):  the host's event callbacks.
 * a(path, result) = installing a plug-in file failed; a(plugin, activity, result) = a plug-in
 * activity was started, result telling whether it worked. The base hooks do nothing.
 */
package com.qihoo360.replugin;

import android.content.Context;

public class RePluginEventCallbacks {
    protected final Context mContext;

    public RePluginEventCallbacks(Context context) {
        mContext = context;
    }

    public void a(String path, InstallResult result) {
    }

    public void a(String plugin, String activity, boolean result) {
    }

    /** Outcome of installing a plug-in file. */
    public enum InstallResult {
        SUCCESS,
        READ_FAILED,
        VERIFY_FAILED,
        COPY_FAILED
    }
}
