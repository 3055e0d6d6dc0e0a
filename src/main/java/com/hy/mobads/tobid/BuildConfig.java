package com.hy.mobads.tobid;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.hy.mobads.tobid";
  public static final String BUILD_TYPE = "release";
  public static final String AD_SDK_VERSION_NAME = "1.8.4";
}
