package com.Vellavio.mobile.homework.library;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;

/**
 * Native-side logging of the student apps: launch and main-screen events go to the statistics
 * log, and the debug switches tell screens whether to show their debug output.
 */
public final class NativeLogger {

    public static final String MODULE_NATIVE = "native_log";

    /** Event of the primary main screen being opened. */
    public static final String TYPE_MAIN = "main_open";
    /** Event of the app being launched (middle main screen). */
    public static final String EVENT_APP_LAUNCH = "app_launch";

    /** Host that relative page URLs are resolved against. */
    public static String BASE_URL = StudentConfig.YR_HOST;

    private NativeLogger() {
    }

    /** Debug output (toasts, delays) is for debuggable builds only. */
    public static boolean isDebug() {
        return StudentConfig.isDebugMode();
    }

    /** Logging to the screen is on in debug builds and on non-production servers. */
    public static boolean isEnabled() {
        return StudentConfig.isDebugMode() || StudentConfig.sLogSwitch;
    }

    /** Records the event in the statistics log. */
    public static void log(String event) {
        StudentStatisticsManager.onEvent(MODULE_NATIVE, event);
    }
}
