package com.sybelio.rapidcalculation.constant;

/**
 * Extras of the PK result screen.
 */
public class RapidConstants {

    public static final String KEY_PK_RESULT = "pk_result";
    public static final String KEY_ADVERSARY_NAME = "adversary_name";
    public static final String KEY_ADVERSARY_AVATAR = "adversary_avatar";
}
