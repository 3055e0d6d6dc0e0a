package com.Vellavio.mobile.homework.middle.api;

/**
 * Answer to VerifyCodeRequest: the (masked) phone number the code went to.
 */
public class SendCodeResponse extends MiddleBaseResponse {

    private String phone;

    public String getPhone() {
        return phone;
    }
}
