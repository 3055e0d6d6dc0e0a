/*
 * Defines request codes for starting activities for a result, plus string keys for intent extras,
 * adding to those inherited from ActivityData.
 */
package com.Vellavio.mobile.homework.main.extra;

import com.Vellavio.mobile.homework.library.constant.ActivityData;

public class IntentExtraKeys extends ActivityData {
    /**
     * The codes run from 400 to 404 and must stay distinct, so a result handler can tell which
     * launch returned.
     */
    public static final int REQUEST_CODE_400 = 400;
    public static final int REQUEST_CODE_401 = 401;
    public static final int REQUEST_CODE_402 = 402;
    public static final int REQUEST_CODE_403 = 403;
    public static final int REQUEST_CODE_404 = 404;


    /**
     * Sender and receiver must use the same key string, or the extra reads back as absent.
     */
    public static final String PASSWORD_KEY = "key_password";
    public static final String ACCOUNT_KEY = "key_account";
    public static final String FROM_GUIDE_KEY = "key_from_guide";
    public static final String REGION_CODE_KEY = "key_region_code";
    public static final String SELECT_AREA_KEY = "key_is_sele_srea";
    public static final String KTWELVE_KEY = "key_ktwelve";
    public static final String AUTO_LOGIN_KEY = "key_auto_login";

}
