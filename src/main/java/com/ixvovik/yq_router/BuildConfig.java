package com.ixvovik.yq_router;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String LIBRARY_PACKAGE_NAME = "com.ixvovik.yq_router";
    /**
     * @deprecated Use "{@link #LIBRARY_PACKAGE_NAME}" to get the package name.
     */
    @Deprecated
    public static final String APPLICATION_ID = "com.ixvovik.yq_router";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}
