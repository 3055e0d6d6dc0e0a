package com.sybelio.library.liveroom.http.call;

/**
 * A failed live-room HTTP call: an error code and its message.
 */
public class HttpException extends Exception {

    private final String code;

    public HttpException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
