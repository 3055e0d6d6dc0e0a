package com.Vellavio.mobile.homework;

import android.app.Application;

import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;

/**
 * The app's Application. It fills the context holders that the libraries read before any screen
 * starts, and keeps the login-state members the older screens call.
 */
public class MyApplication extends Application {

    private static final String PREFS_SET = "shared_preferences_set";

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Context holders first: preferences, configuration and loggers read them.
        ContextProvider.init(this);
        SharedPreferencesManager.createInstance(this);
    }

    /** Whether a user is logged in (the flag the login screens store). */
    public boolean isLoggedIn() {
        return SharedPreferencesManager.getBoolean(PREFS_SET, "login_islogin", false);
    }

    /** Marks the phone of the logged-in user as bound (read back as "{userId}_bind_phone"). */
    public void setPhoneBound(boolean bound) {
        String userId = SharedPreferencesManager.getString(PREFS_SET, "login_user_id", "");
        SharedPreferencesManager.putBoolean(PREFS_SET, userId + "_bind_phone", bound);
    }
}
