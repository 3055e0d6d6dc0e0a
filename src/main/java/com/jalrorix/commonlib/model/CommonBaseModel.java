/*
 * Generic response envelope like BookApiBaseModel, but without err_code or toast support.
 */
package com.jalrorix.commonlib.model;

import android.text.TextUtils;

public class CommonBaseModel<T> {
    public String retcode;//SUCC:正常返回
    public Object message;//返回的错误信息
    public T data;
    public String error;

    /**
     * Null or empty retcode is false; otherwise the check is a case-sensitive equals against
     * "SUCC".
     */
    public boolean isSuccess() {
        if (TextUtils.isEmpty(retcode)) return false;
        return retcode.equals("SUCC");
    }
}
