/*
 * Forwards typed reads and writes on a named preferences file to SharedPreferencesManager, so it
 * shares storage with PreferenceHelper for the same file name and key.
 */
package com.sybelio.utils;

/** Named preferences of the older screens; SharedPreferencesManager does the work. */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static String getString(String name, String key, String defValue) {
        return SharedPreferencesManager.getString(name, key, defValue);
    }

    public static void putString(String name, String key, String value) {
        SharedPreferencesManager.putString(name, key, value);
    }

    /**
     * A key stored under another type reads back as defValue, because SharedPreferencesManager
     * catches the ClassCastException.
     */
    public static boolean getBoolean(String name, String key, boolean defValue) {
        return SharedPreferencesManager.getBoolean(name, key, defValue);
    }

    public static void putBoolean(String name, String key, boolean value) {
        SharedPreferencesManager.putBoolean(name, key, value);
    }

    public static int getInt(String name, String key, int defValue) {
        return SharedPreferencesManager.getInt(name, key, defValue);
    }

    public static void putInt(String name, String key, int value) {
        SharedPreferencesManager.putInt(name, key, value);
    }

    /**
     * Another name for putBoolean: it writes through the same call, so a value set here reads back
     * with getBoolean of either class.
     */
    public static void setBoolean(String name, String key, boolean value) {
        SharedPreferencesManager.putBoolean(name, key, value);
    }
}
