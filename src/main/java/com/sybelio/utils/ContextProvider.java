package com.sybelio.utils;

import android.content.Context;

/**
 * Holds the application context for the library code that has no context of its own.
 * BaseLibrary.init sets it at application start.
 */
public final class ContextProvider {

    private static volatile Context sContext;

    private ContextProvider() {
    }

    public static void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
        }
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    public static Context getContext() {
        return sContext;
    }
}
