/*
 * Adds request-code constants 206 and 209 through 219 to those inherited from ActivityData. 206
 * and 209 are written as sums, yet all of them are compile-time int constants.
 */
package com.Vellavio.mobile.homework.primary.codes;

import com.Vellavio.mobile.homework.library.constant.ActivityData;

public class ActivityCodes extends ActivityData {

    public static final int REQUEST_CODE_206 = 200 + 6;
    public static final int REQUEST_CODE_209 = 200 + 9;

    public static final int REQUEST_CODE_210 = 210;
    public static final int REQUEST_CODE_211 = 211;
    public static final int REQUEST_CODE_212 = 212;
    public static final int REQUEST_CODE_213 = 213;
    public static final int REQUEST_CODE_214 = 214;
    public static final int REQUEST_CODE_215 = 215;
    public static final int REQUEST_CODE_216 = 216;
    public static final int REQUEST_CODE_217 = 217;
    public static final int REQUEST_CODE_218 = 218;
    public static final int REQUEST_CODE_219 = 219;

}
