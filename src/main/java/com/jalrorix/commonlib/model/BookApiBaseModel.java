/*
 * Generic response wrapper that holds a typed data payload and two separate success signals, the
 * retcode string and the numeric err_code, plus a message that can be shown as a toast.
 */
package com.jalrorix.commonlib.model;

import android.text.TextUtils;

import com.quavatec.os.app.baselib.utils.ToastUtils;
import com.jalrorix.tools.AppContextHolder;

public class BookApiBaseModel<T> {
    public String retcode;//SUCC:正常返回
    public Object message;//返回的错误信息
    public T data;

    public String error;
    public int err_code;

    /**
     * Null, empty or any retcode other than exactly "SUCC" counts as failure.
     */
    public boolean isSuceesss() {
        if (TextUtils.isEmpty(retcode)) return false;
        return TextUtils.equals(retcode, "SUCC");
    }

    /**
     * Only err_code is checked, so an instance whose err_code was never set keeps the int default
     * 0 and passes.
     */
    public boolean isSuceesssToken() {
        return err_code == 0;
    }

    /**
     * message is an Object, so its toString() gives the text, and null or empty text shows
     * nothing.
     */
    public void toastMessage() {
        if (message != null && !TextUtils.isEmpty(message.toString())) {
            ToastUtils.INSTANCE.toastNormal(AppContextHolder.getContext(),message.toString());
        }
    }
}
