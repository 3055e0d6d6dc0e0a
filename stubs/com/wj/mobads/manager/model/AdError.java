/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): an error it reports.
 */
package com.wj.mobads.manager.model;

public class AdError {
    public final String code;
    public final String msg;

    public AdError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static AdError parseErr(String code) {
        return new AdError(code, "");
    }

    public static AdError parseErr(String code, String extra) {
        return new AdError(code, extra);
    }

    public String getMessage() {
        return "[" + code + "]" + msg;
    }
}
