/*
 * App identifiers read when sharing: one key for the share SDK, then an id and a second value for
 * each of two platforms.
 */
package com.Vellavio.mobile.homework.library.constant;

/**
 * 分享相关常量 
 */
public class ShareConstant {
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";// 友盟分享所需key
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "";

}
