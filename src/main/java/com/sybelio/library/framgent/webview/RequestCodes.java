/*
 * Three consecutive integer request codes, shared through a constant interface.
 */
package com.sybelio.library.framgent.webview;

public interface RequestCodes {
    public static final int firstRequestCode = 19062015;
    public static final int secondRequestCode = 19062016;
    public static final int thirdRequestCode = 19062017;
}
