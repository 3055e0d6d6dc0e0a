/*
 * Stand-in for the textbook click-read SDK's preference helper (outside SDK, not served): keeps
 * the SDK's small settings, such as the state of a book's download, in the app's preferences.
 */
package com.rjsz.booksdk;

import android.content.Context;

public class PreferenceUtil {
    private static final String PREFS = "booksdk";

    public static void setSharePref(Context context, String key, int value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
