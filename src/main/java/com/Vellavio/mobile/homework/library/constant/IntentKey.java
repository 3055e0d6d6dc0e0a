/*
 * String keys for intent extras read by the main screen and the login flow: how login was reached
 * (account switch, visitor), the parts of an account switch, and a URL to load.
 */
package com.Vellavio.mobile.homework.library.constant;

public class IntentKey {
    // 主页的传递参数key
    public static final String MAIN_FRAGMENT_OPEN_TYPE = "fragment_open_type";
    public static final String FROM_NOTICEFACTION_RAWDATA = "from_noticefaction_rawdata";

    public static final String KEY_LOGIN_FROM_CHANGE_USER_ACCOUNT = "key_login_from_change_user_account";
    public static final String KEY_LOGIN_FROM_CHANGE_USER_HEAD_ICON = "key_login_from_change_user_head_icon";
    public static final String KEY_LOGIN_FROM_CHANGE_USER_AUTO_LOGIN = "key_login_from_change_user_auto_login";

    public static final String KEY_LOGIN_FROM_VISITOR = "key_login_from_visitor";
    public static final String KEY_LOGIN_FROM_CHANGE_USER = "key_login_from_change_user";
    
    /**
     * Same string value as StudentCommonConstant.KEY_LOAD_URL, so either constant reads the same
     * extra.
     */
    public static final String KEY_LOAD_URL = "load_url";
}
