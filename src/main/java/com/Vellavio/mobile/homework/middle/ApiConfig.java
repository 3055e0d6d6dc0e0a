package com.Vellavio.mobile.homework.middle;

import com.Vellavio.mobile.homework.library.StudentConfig;

/**
 * Addresses of the middle-school app, built from the server host that StudentConfig chose (the
 * environment switch in the settings). BASE_URL and H5_BASE_URL have no trailing slash: the
 * relative links the server sends start with one. HOST_URL, API_HOST and middleWebBaseUrl end
 * with a slash: the paths appended to them do not.
 */
public class ApiConfig {

    /** The product id of the middle-school student app, sent with download statistics. */
    public static final String PRODUCT_ID = "17Student_middle";

    public static final String BASE_URL = trimSlash(StudentConfig.YR_HOST);

    public static final String HOST_URL = BASE_URL + "/";

    public static final String API_HOST = HOST_URL;

    public static final String H5_BASE_URL = BASE_URL;

    public static final String middleWebBaseUrl = HOST_URL;

    /** Static resources are served by the same host. */
    public static final String STATIC_URL = BASE_URL;

    /** Short-link hosts of the ad networks whose QR codes open in the in-app web view. */
    public static final String URL_SHORT_ADS_SOHU_DOMAIN = "http://t.cn";
    public static final String URL_SHORT_ADS_QQ_DOMAIN = "http://url.cn";

    private ApiConfig() {
    }

    /** True outside the production server (test, staging or a custom address). */
    public static boolean isDebug() {
        return StudentConfig.isTestEnv();
    }

    /** True in debug builds, which may switch the server environment. */
    public static boolean isDebugMode() {
        return StudentConfig.isDebugMode();
    }

    /**
     * True when the system WebView fragment should tell the tester that it renders the page
     * (debug builds only; release builds show nothing).
     */
    public static boolean useSystemKernel() {
        return isDebugMode();
    }

    private static String trimSlash(String host) {
        String url = host == null ? "" : host;
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
