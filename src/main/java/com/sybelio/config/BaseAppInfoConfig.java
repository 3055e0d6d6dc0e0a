package com.sybelio.config;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

/**
 * What the base library knows about the app: its key (YrConfig), the server it talks to and
 * whether the user has allowed device information to be read (acceptAuthLicence).
 *
 * The server follows the app's settings in "shared_preferences_set": "setting_server" 1 test,
 * 2 staging, 3 the custom address "middle_network_address" and "middle_network_port", anything
 * else production; the scheme is "shared_preferences_http_scheme" (https unless changed).
 */
public final class BaseAppInfoConfig {

    private static final String PREFS_SET = "shared_preferences_set";

    private static final String HOST_PROD = "www.homework.example";
    private static final String HOST_TEST = "www.test.homework.example";
    private static final String HOST_STAGING = "www.staging.homework.example";

    private static volatile boolean sAuthLicence;

    private BaseAppInfoConfig() {
    }

    public static void setAuthLicence(boolean authLicence) {
        sAuthLicence = authLicence;
    }

    public static boolean isAuthLicence() {
        return sAuthLicence;
    }

    public static String getAppKey() {
        return YrConfig.getKey();
    }

    private static int serverType() {
        return SharedPreferencesManager.getInt(PREFS_SET, "setting_server", -1);
    }

    /** "test", "staging" or "prod". A custom address counts as test. */
    public static String getAppServerType() {
        switch (serverType()) {
            case 1:
            case 3:
                return "test";
            case 2:
                return "staging";
            default:
                return "prod";
        }
    }

    public static boolean isTestEnv() {
        return "test".equals(getAppServerType());
    }

    static String getScheme() {
        String scheme = SharedPreferencesManager.getString(PREFS_SET, "shared_preferences_http_scheme", "https");
        return Utils.isStringEmpty(scheme) ? "https" : scheme;
    }

    /** scheme://authority of the server, without a trailing slash. */
    public static String getHost() {
        String scheme = getScheme();
        String authority;
        switch (serverType()) {
            case 1:
                authority = HOST_TEST;
                break;
            case 2:
                authority = HOST_STAGING;
                break;
            case 3:
                authority = SharedPreferencesManager.getString(PREFS_SET, "middle_network_address", "");
                if (Utils.isStringEmpty(authority)) {
                    authority = HOST_TEST;
                } else {
                    authority = authority.trim();
                    String port = SharedPreferencesManager.getString(PREFS_SET, "middle_network_port", "");
                    if (!Utils.isStringEmpty(port)) {
                        authority = authority + ":" + port.trim();
                    }
                }
                break;
            default:
                authority = HOST_PROD;
                break;
        }
        int schemeEnd = authority.indexOf("://");
        if (schemeEnd > 0) {
            scheme = authority.substring(0, schemeEnd);
            authority = authority.substring(schemeEnd + 3);
        }
        while (authority.endsWith("/")) {
            authority = authority.substring(0, authority.length() - 1);
        }
        return scheme + "://" + authority;
    }

    /** True in the app's main process (the one named after the package). */
    public static boolean isMarkMain() {
        Context context = ContextProvider.getApplicationContext();
        if (context == null) {
            return false;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        return context.getPackageName().equals(info.processName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
