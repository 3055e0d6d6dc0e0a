package com.Vellavio.mobile.homework.pointreadmodel.pointread.activity;

import com.sybelio.utils.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the parent's reading progress (JSON strings by key, each mapping a book id to its entry).
 */
public class ParentUnitProgressStore {

    private static final String PREF_NAME = "shared_preferences_parent_unit_progress";

    private ParentUnitProgressStore() {
    }

    public static String getString(String key) {
        return PreferenceHelper.getString(PREF_NAME, key, "");
    }

    public static void putString(String key, String value) {
        PreferenceHelper.putString(PREF_NAME, key, value);
    }

    public static String read(String key) {
        return getString(key);
    }

    public static void write(String key, String value) {
        putString(key, value);
    }

    /** The entry of bookId in the JSON kept under key; "" when there is none. */
    public static String getProgress(String bookId, String key) {
        String content = getString(key);
        if (content == null || content.length() == 0 || bookId == null) {
            return "";
        }
        try {
            return new JSONObject(content).optString(bookId);
        } catch (JSONException e) {
            return "";
        }
    }
}
