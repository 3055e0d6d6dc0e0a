/*
 * Holds an app-wide login flag and the success and failure return codes.
 */
package com.brirafen.common.bean;

public class CommonConfig {

    public static boolean USE_NATIVE_LOGIN = true;

    public static final String RET_CODE_SUCC = "SUCC";
    public static final String RET_CODE_FAIL = "FAIL";

}
