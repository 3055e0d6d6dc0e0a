/*
 * Build constants for the release build of the share library: DEBUG is false, the version code is
 * -1 and the version name is empty.
 */
package com.sybelio.library.share;

public final class ShareBuildConfig {
    public static final String APPLICATION_ID = "com.sybelio.library.share";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    @Deprecated
    public static final String LIBRARY_PACKAGE_NAME = "com.sybelio.library.share";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}
