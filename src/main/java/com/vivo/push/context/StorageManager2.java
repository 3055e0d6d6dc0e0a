/*
 * Lazily creates one process-wide instance that holds a single StorageCache. The cache is built on
 * the first getStorage call that has a context, using the application context passed through
 * ContextDelegate. Later calls return that same cache and ignore their context argument.
 */
package com.vivo.push.context;

import android.content.Context;

import com.vivo.push.util.ContextDelegate;

public final class StorageManager2 {
    private static volatile StorageManager2 instance;
    private Context appContext;
    private StorageCache storage;

    public static synchronized StorageManager2 getInstance() {
        StorageManager2 storageManager;
        synchronized (StorageManager2.class) {
            if (instance == null) {
                instance = new StorageManager2();
            }
            storageManager = instance;
        }
        return storageManager;
    }

    private StorageManager2() {
    }

    public final synchronized StorageCache getStorage(Context context) {
        if (this.storage != null) {
            return this.storage;
        } else if (context == null) {
            return null;
        } else {
            if (this.storage == null) {
                this.appContext = ContextDelegate.getContext(context.getApplicationContext());
                this.storage = new ContextStorage(this.appContext);
            }
            return this.storage;
        }
    }
}
