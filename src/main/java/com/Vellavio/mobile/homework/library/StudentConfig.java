package com.Vellavio.mobile.homework.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

/**
 * Configuration shared by the student apps: the server the app talks to, the app key and the
 * preference keys of the consent flags. PreferenceKeys of main and primary extend it.
 *
 * The server is chosen by the preference "setting_server" in "shared_preferences_set":
 * 1 test, 2 staging, 3 the custom address and port typed in StudentAddressSettingActivity,
 * anything else (unset) production. The scheme is the preference "shared_preferences_http_scheme"
 * (https unless changed).
 */
public class StudentConfig {

    public static final String APP_KEY = "17Student";

    /** Preference file of the consent flags, and the flags in it (true until accepted). */
    public static final String SERVICE_AGREEMENT = "shared_preferences_service_agreement";
    public static final String AGREEMENT_TAG = "shared_preferences_agreement_tag";
    public static final String UNDERAGE_TAG = "shared_preferences_underage_tag";

    private static final String PREFS_SET = "shared_preferences_set";
    private static final String KEY_SERVER = "setting_server";
    private static final String KEY_SCHEME = "shared_preferences_http_scheme";
    private static final String KEY_ADDRESS = "middle_network_address";
    private static final String KEY_PORT = "middle_network_port";
    private static final String KEY_AD_DEBUG = "shared_preferences_ad_debug_mode";

    public static final int SERVER_PROD = 0;
    public static final int SERVER_TEST = 1;
    public static final int SERVER_STAGING = 2;
    public static final int SERVER_CUSTOM = 3;

    private static final String HOST_PROD = "www.homework.example";
    private static final String HOST_TEST = "www.test.homework.example";
    private static final String HOST_STAGING = "www.staging.homework.example";
    private static final String LOG_HOST = "log.homework.example";

    /** Set once Umeng has been initialised after the consent dialogs. */
    public static boolean UMENG_HAD_INIT = false;

    /** Console and catch loggers are registered only outside production. */
    public static boolean sLogSwitch;

    public static String YR_SMBLOG_SCHEME;
    public static String YR_SMBLOG_AUTHORITY;
    /**
     * scheme://authority/ with a trailing slash, as paths without a leading slash are appended to
     * it (a path with a leading slash gives a doubled slash).
     */
    public static String YR_HOST;
    public static String YR_UP_LOAD_LOG_URL;

    /** Long-link (live room) request address and the Zego keys handed to the live room page. */
    public static String LONG_LINK_REQUEST_ADDR;
    public static final String ZEGO_APP_ID = "";
    public static final String ZEGO_APP_KEY = "";

    private static int sServerType;

    static {
        loadServerHost();
    }

    protected StudentConfig() {
    }

    /**
     * Stores the server type (see the class comment) and switches the hosts to it.
     */
    public static void setServerHost(int serverType) {
        SharedPreferencesManager.putInt(PREFS_SET, KEY_SERVER, serverType);
        loadServerHost();
    }

    /**
     * Stores the scheme (http or https) and rebuilds the hosts with it.
     */
    public static void changeScheme(String scheme) {
        SharedPreferencesManager.putString(PREFS_SET, KEY_SCHEME, scheme);
        loadServerHost();
    }

    public static int getServerType() {
        return sServerType;
    }

    /**
     * Reads the stored server type, scheme and custom address and sets the host fields.
     */
    public static synchronized void loadServerHost() {
        sServerType = SharedPreferencesManager.getInt(PREFS_SET, KEY_SERVER, -1);
        String scheme = SharedPreferencesManager.getString(PREFS_SET, KEY_SCHEME, "https");
        if (Utils.isStringEmpty(scheme)) {
            scheme = "https";
        }
        String authority;
        switch (sServerType) {
            case SERVER_TEST:
                authority = HOST_TEST;
                break;
            case SERVER_STAGING:
                authority = HOST_STAGING;
                break;
            case SERVER_CUSTOM:
                authority = customAuthority();
                if (authority == null) {
                    authority = HOST_TEST;
                }
                break;
            default:
                authority = HOST_PROD;
                break;
        }
        // A custom address may carry its own scheme ("http://127.0.0.1").
        int schemeEnd = authority.indexOf("://");
        if (schemeEnd > 0) {
            scheme = authority.substring(0, schemeEnd);
            authority = authority.substring(schemeEnd + 3);
        }
        while (authority.endsWith("/")) {
            authority = authority.substring(0, authority.length() - 1);
        }
        YR_SMBLOG_SCHEME = scheme;
        YR_SMBLOG_AUTHORITY = authority;
        YR_HOST = scheme + "://" + authority + "/";
        YR_UP_LOAD_LOG_URL = scheme + "://" + LOG_HOST + "/log";
        LONG_LINK_REQUEST_ADDR = YR_HOST;
        sLogSwitch = sServerType != SERVER_PROD && sServerType != -1;
    }

    private static String customAuthority() {
        String address = SharedPreferencesManager.getString(PREFS_SET, KEY_ADDRESS, "");
        if (Utils.isStringEmpty(address)) {
            return null;
        }
        address = address.trim();
        String port = SharedPreferencesManager.getString(PREFS_SET, KEY_PORT, "");
        if (!Utils.isStringEmpty(port)) {
            address = address + ":" + port.trim();
        }
        return address;
    }

    /** A test or custom server. */
    public static boolean isTestEnv() {
        return sServerType == SERVER_TEST || sServerType == SERVER_CUSTOM;
    }

    /** A debuggable build of the app. */
    public static boolean isDebugMode() {
        Context context = ContextProvider.getApplicationContext();
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** In debug builds, the ad settings of the server can be overridden (see ThirdAdManager). */
    public static boolean isAdDebugMode() {
        return isDebugMode() && SharedPreferencesManager.getBoolean(PREFS_SET, KEY_AD_DEBUG, false);
    }
}
