package com.Vellavio.mobile.homework;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

/**
 * Server addresses and app constants of the older screens. The addresses follow the server chosen
 * in StudentConfig when this class is first used; a server switch takes effect after the restart
 * that the settings screen asks for.
 */
public final class AppConfig {

    /** The server root with a trailing slash, e.g. "https://host/". */
    private static final String ROOT = root();

    /** The server root without a trailing slash; paths are appended as "/path". */
    public static final String HOST_URL = ROOT.substring(0, ROOT.length() - 1);
    public static final String BASE_URL = HOST_URL;
    public static final String baseUrl = HOST_URL;
    public static final String API_HOST = HOST_URL;
    public static final String WEB_HOST_URL = HOST_URL;
    public static final String BASE_HOST_URL = HOST_URL;

    /** The server root with a trailing slash; paths are appended as "path". */
    public static final String API_BASE_URL = ROOT;
    public static final String H5_BASE_URL = ROOT;

    /** Homework paper links that the app opens itself lie on its own server. */
    public static final String PAPER_URL_PREFIX = HOST_URL;

    public static final String APP_KEY = StudentConfig.APP_KEY;
    public static final String APP_ID = "com.Vellavio.mobile.homework";
    public static final String APP_VERSION = Utils.getVersionName(ContextProvider.getApplicationContext());

    private AppConfig() {
    }

    private static String root() {
        if (StudentConfig.YR_HOST == null) {
            StudentConfig.loadServerHost();
        }
        String host = StudentConfig.YR_HOST;
        return host.endsWith("/") ? host : host + "/";
    }

    /** A debuggable build of the app. */
    public static boolean isDebug() {
        return StudentConfig.isDebugMode();
    }
}
