/*
 * Forwards each typed read and write on a named preferences file straight to
 * SharedPreferencesManager, so a value written here is the same one PreferenceUtils and
 * SharedPreferencesManager see for the same file name and key; nothing is cached or converted on
 * the way.
 */
package com.sybelio.utils;

/** Named preferences of the older screens; SharedPreferencesManager does the work. */
public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    public static String getString(String name, String key, String defValue) {
        return SharedPreferencesManager.getString(name, key, defValue);
    }

    public static void putString(String name, String key, String value) {
        SharedPreferencesManager.putString(name, key, value);
    }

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

    public static long getLong(String name, String key, long defValue) {
        return SharedPreferencesManager.getLong(name, key, defValue);
    }

    public static void putLong(String name, String key, long value) {
        SharedPreferencesManager.putLong(name, key, value);
    }

    /**
     * Same as putString: the value is stored as a String under key, so it reads back through
     * getString, not through getInt or getLong.
     */
    public static void put(String name, String key, String value) {
        SharedPreferencesManager.putString(name, key, value);
    }

    /**
     * Removes only this key from the named file; the file's other keys stay.
     */
    public static void remove(String name, String key) {
        SharedPreferencesManager.remove(name, key);
    }
}
