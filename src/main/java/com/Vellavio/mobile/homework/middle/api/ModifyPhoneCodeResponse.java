package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleMessageResultData;

/**
 * Answer to SendCodeRequest: whether the SMS code went out.
 */
public class ModifyPhoneCodeResponse extends MiddleBaseResponse {

    private MiddleMessageResultData data;

    public MiddleMessageResultData getData() {
        return data;
    }
}
