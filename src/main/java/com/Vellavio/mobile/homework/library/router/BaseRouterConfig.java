package com.Vellavio.mobile.homework.library.router;

/**
 * Router settings shared by the student modules.
 */
public class BaseRouterConfig {

    /**
     * Whether feature modules (arithmetic, oral communication, ...) are opened as separately
     * loaded plug-ins. AppRouterConfig sets it from the build when its routes are registered;
     * until then (and in a release build) routes open them as ordinary activities.
     */
    public static boolean IS_PLUGIN = false;
}
