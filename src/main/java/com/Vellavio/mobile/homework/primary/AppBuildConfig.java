/*
 * Holds build constants and a feature flag; as static final primitives and strings they are
 * inlined into the code that reads them, so changing one means recompiling that code.
 */
package com.Vellavio.mobile.homework.primary;

public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.Vellavio.mobile.homework.primary";

    @Deprecated
    public static final String LEGACY_APPLICATION_ID = "com.Vellavio.mobile.homework.primary";

    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    public static final boolean FEATURE_FLAG = true;
}
