/*
 * Stand-in for the HX ad SDK (ad SDK, not served): an error the SDK reports.
 */
package com.hxad.sdk.model;

public class HXErrorInfo {
    private final String code;
    private final String message;

    public HXErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "HXErrorInfo{code=" + code + ", message=" + message + "}";
    }
}
