/*
 * Holds fixed build constants: the application identifier, a release build type, no flavor and
 * debugging switched off, all resolved at compile time.
 */
package com.Vellavio.mobile.homework.main;

public final class AppBuildConfig{
    public static final String APPLICATION_ID = "com.Vellavio.mobile.homework.main";
    @Deprecated
    public static final String LIBRARY_PACKAGE_NAME = "com.Vellavio.mobile.homework.main";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    public static final boolean DEBUG = false;
}
