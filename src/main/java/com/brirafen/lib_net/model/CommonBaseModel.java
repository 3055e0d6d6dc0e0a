/*
 * Plain getters and setters over the reply's fields, named after its keys, err_code included.
 * Success is judged from retcode alone; err_code and error are not consulted.
 */
package com.brirafen.lib_net.model;

import android.text.TextUtils;

/**
 * The server's response envelope: retcode ("SUCC" on success), err_code, message, data and error.
 */
public class CommonBaseModel<T> {
    private String retcode;
    private int err_code;
    /**
     * Typed Object, so it takes any value type, and callers must cast it.
     */
    private Object message;
    private T data;
    private String error;

    public String getRetcode() {
        return retcode;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public int getErr_code() {
        return err_code;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /** Only an exact "SUCC" retcode counts. */
    public boolean isSuccess() {
        // A null or empty retcode gives false. The match is case-sensitive, so "succ" is not
        // success.
        return !TextUtils.isEmpty(retcode) && retcode.equals("SUCC");
    }
}
