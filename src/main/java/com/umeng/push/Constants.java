/*
 * Holds the push module's version string as one shared constant.
 */
package com.umeng.push;

public class Constants {

	public static final String  UMENG_PUSH_VERSION="1.0.1";
	
}
