/*
 * Holds compile-time constants for the upload module: package name, build type, flavor and channel
 * labels, and -1 as the shared invalid value.
 */
package com.sybelio.upload;

public final class UploadConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.sybelio.upload";

    /**
     不建议使用
     */
    @Deprecated
    public static final String OLD_PACKAGE_NAME = "com.sybelio.upload";

    public static final String BUILD_TYPE = "release";

    /**
     渠道标识
     */
    public static final String FLAVOR_NAME = "";

    public static final int INVALID_VALUE = -1;

    public static final String CHANNEL = "";

}
