/*
 * Carries one result type, limited at compile time to the three constants success 1, fail 2 and
 * cancel 3.
 */
package com.jalrorix.commonlib.event;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class JsCallbackEvent {

    public static final int RESULT_TYPE_SUCCESS = 1;
    public static final int RESULT_TYPE_FAIL = 2;
    public static final int RESULT_TYPE_CANCEL = 3;

    /**
     * With SOURCE retention this IntDef only lets lint flag other ints at call sites; nothing
     * checks the value at runtime.
     */
    @IntDef(value = {RESULT_TYPE_SUCCESS, RESULT_TYPE_FAIL, RESULT_TYPE_CANCEL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResultType {
    }

    public int resultType;

    public JsCallbackEvent(@ResultType int resultType) {
        this.resultType = resultType;
    }
}
