package com.sybelio.utils;

import android.content.Context;

/** The application context under the name some modules use (see ContextProvider). */
public final class AppContext {

    private AppContext() {
    }

    public static Context getContext() {
        return ContextProvider.getApplicationContext();
    }
}
