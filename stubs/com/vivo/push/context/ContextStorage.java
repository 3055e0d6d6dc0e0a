/*
 * Stand-in for the vivo push SDK's storage of an application context (push host, not served).
 */
package com.vivo.push.context;

import android.content.Context;

public class ContextStorage implements StorageCache {
    private final Context context;

    public ContextStorage(Context context) {
        this.context = context;
    }
}
