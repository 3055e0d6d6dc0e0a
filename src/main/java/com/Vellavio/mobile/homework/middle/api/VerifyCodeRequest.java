package com.Vellavio.mobile.homework.middle.api;

/**
 * Sends an SMS code to the bound phone to confirm a class change. The answer is a SendCodeResponse.
 */
public class VerifyCodeRequest extends MiddleBaseRequest {

    public VerifyCodeRequest() {
        super("/v1/student/junior/clazz/verifycode/get.vpage", SendCodeResponse.class);
    }
}
