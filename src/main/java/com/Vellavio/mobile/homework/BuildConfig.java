package com.Vellavio.mobile.homework;

/**
 * Build constants of the app, as the Android build would generate them for a release build.
 * LOG_ENABLED is the build's log switch (on only in debug builds).
 */
public final class BuildConfig {

    public static final boolean LOG_ENABLED = false;

    private BuildConfig() {
    }
}
