package com.Vellavio.mobile.homework.library.router;

/**
 * Router settings shared by the student modules.
 */
public class BaseRouterConfig {

    /**
     * Whether feature modules (arithmetic, oral communication, ...) are opened as separately
     * loaded plug-ins. This build compiles every module into the app, so routes open them as
     * ordinary activities.
     */
    public static final boolean IS_PLUGIN = false;
}
