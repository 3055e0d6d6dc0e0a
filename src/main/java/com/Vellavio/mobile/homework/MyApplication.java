package com.Vellavio.mobile.homework;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.sybelio.base.BaseLibrary;
import com.sybelio.utils.SharedPreferencesManager;

import java.io.File;

/**
 * The app's Application. It sets up the base library (context holders, preferences, app key,
 * crash handler) before any screen starts, switches JPush data collection off until the
 * agreements are accepted, and keeps the login-state members the older screens call.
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
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        File crashDir = getExternalFilesDir("crash");
        BaseLibrary.init(this, StudentConfig.APP_KEY, debug,
                (crashDir != null ? crashDir : new File(getFilesDir(), "crash")).getAbsolutePath());
        PrivacyInitializer.disableDataCollection(this);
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
