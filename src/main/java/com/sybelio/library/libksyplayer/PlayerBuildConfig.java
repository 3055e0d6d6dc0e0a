package com.sybelio.library.libksyplayer;

public final class PlayerBuildConfig {
  /**
   * This is a release build of the library, so debug-only paths keyed on DEBUG are off.
   */
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.sybelio.library.libksyplayer";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.sybelio.library.libksyplayer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  /**
   * -1 and the empty VERSION_NAME and FLAVOR mean this library build carries no version of its
   * own.
   */
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
