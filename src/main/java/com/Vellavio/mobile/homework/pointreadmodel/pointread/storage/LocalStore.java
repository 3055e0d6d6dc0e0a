package com.Vellavio.mobile.homework.pointreadmodel.pointread.storage;

import com.sybelio.utils.SharedPreferencesManager;

/**
 * What the point-read screens read of the login: the logged-in user's id, as the login saves it.
 */
public class LocalStore {

    private LocalStore() {
    }

    public static String getUserId() {
        return SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
    }

    public static String getStoredValue() {
        return getUserId();
    }
}
