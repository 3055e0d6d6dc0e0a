package com.Vellavio.mobile.homework.middle.bean;

import java.io.Serializable;

/**
 * The outcome of a phone-number step (sending the code, changing the number): "success" or an
 * error word, with the server's message.
 */
public class MiddleMessageResultData implements Serializable {

    private String result;

    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
