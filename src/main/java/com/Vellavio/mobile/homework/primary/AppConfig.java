package com.Vellavio.mobile.homework.primary;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

/**
 * Addresses and switches of the primary app, taken from the shared student configuration
 * (StudentConfig): the server the app talks to, its app key and channel.
 */
public final class AppConfig {

    /** The site the app's pages live on; page paths ("/studentMobile/...") are appended to it. */
    public static final String BASE_URL = StudentConfig.YR_HOST;
    /** The same site, as the prefix of links that open in the app's web view. */
    public static final String WEB_BASE_URL = StudentConfig.YR_HOST;
    /** The API root, with a trailing slash; API paths ("v1/...") are appended to it. */
    public static final String API_BASE_URL = StudentConfig.YR_HOST + "/";
    /** Where the parent app's download is described. */
    public static final String PARENT_APP_DOWNLOAD_URL = API_BASE_URL + "v1/download/info.vpage";

    public static final String APP_KEY = StudentConfig.APP_KEY;
    /** The install channel from the manifest's UMENG_CHANNEL, or the default channel. */
    public static final String APP_CHANNEL = channel();

    private AppConfig() {
    }

    public static boolean isDebug() {
        return StudentConfig.isDebugMode();
    }

    /**
     * Whether to tell that a page runs in the system web view (the common web view pages do; the
     * homework pages may use XWalk). Told in debug builds only.
     */
    public static boolean isSystemKernel() {
        return isDebug();
    }

    private static String channel() {
        String channel = null;
        try {
            channel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Utils.isStringEmpty(channel) ? "100101" : channel;
    }
}
