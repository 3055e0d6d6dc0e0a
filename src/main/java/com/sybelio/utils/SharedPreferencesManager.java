/*
 * Reads and writes typed values in private named SharedPreferences files, choosing the context at
 * each call: the one kept by createInstance, else ContextProvider's application context, else an
 * empty store. Reads return the caller's default when the stored value has another type, and
 * writes go through the editor's apply, which updates memory at once and writes to disk later.
 */
package com.sybelio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to named SharedPreferences files of the application: every call names the file
 * and the key. createInstance is called by BaseLibrary.init; before that the context of
 * ContextProvider is used.
 */
public final class SharedPreferencesManager {

    /**
     * volatile, so a context set on one thread is seen by calls on other threads without locking.
     */
    private static volatile Context sContext;

    private SharedPreferencesManager() {
    }

    public static void createInstance(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            // Keeps the application context of whatever was passed, falling back to the given
            // context only when getApplicationContext returns null.
            sContext = app != null ? app : context;
        }
    }

    /**
     * The named file, or an empty stand-in before the application context is known: reads then
     * give the defaults and writes are dropped.
     */
    private static SharedPreferences prefs(String name) {
        // Resolved on every call, so calls made before createInstance use the real file as soon as
        // ContextProvider knows a context.
        Context context = sContext != null ? sContext : ContextProvider.getApplicationContext();
        if (context == null) {
            return EmptyPreferences.INSTANCE;
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String name, String key, String defValue) {
        try {
            return prefs(name).getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putString(String name, String key, String value) {
        prefs(name).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        try {
            return prefs(name).getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String name, String key, int defValue) {
        try {
            return prefs(name).getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putInt(String name, String key, int value) {
        prefs(name).edit().putInt(key, value).apply();
    }

    public static long getLong(String name, String key, long defValue) {
        try {
            return prefs(name).getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putLong(String name, String key, long value) {
        prefs(name).edit().putLong(key, value).apply();
    }

    public static boolean hasKey(String name, String key) {
        return prefs(name).contains(key);
    }

    public static void remove(String name, String key) {
        prefs(name).edit().remove(key).apply();
    }

    /**
     * Removes every key of the named file, not only the keys written through this class.
     */
    public static void clear(String name) {
        prefs(name).edit().clear().apply();
    }
}
