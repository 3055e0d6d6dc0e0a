package com.brateria.oral.yq_flutter_oral;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brateria.oral.yq_flutter_oral";
  @Deprecated
  public static final String APPLICATION_ID_DEPRECATED = "com.brateria.oral.yq_flutter_oral";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
