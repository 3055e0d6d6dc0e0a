package com.hy.mobads.topon;

public final class BuildConfig {
	public static final String AD_SDK_VERSION_NAME = "1.8.4";
	public static final boolean DEBUG = false;
	public static final String BUILD_TYPE = "release";
	public static final String LIBRARY_PACKAGE_NAME = "com.hy.mobads.topon";
}
