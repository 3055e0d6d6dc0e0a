package com.Vellavio.mobile.homework.library.data;

import com.sybelio.utils.PreferenceHelper;

/**
 * Keeps the page state a homework page saves (saveDumpInfo) for the feedback screen.
 */
public final class OpinionStore {
    private static final String FILE = "shared_preferences_set";
    private static final String KEY = "homework_opinion_info";

    private OpinionStore() {
    }

    public static void save(String json) {
        PreferenceHelper.putString(FILE, KEY, json == null ? "" : json);
    }

    public static String read() {
        return PreferenceHelper.getString(FILE, KEY, "");
    }
}
