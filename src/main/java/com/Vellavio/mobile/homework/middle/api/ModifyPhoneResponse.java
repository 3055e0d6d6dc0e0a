package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleMessageResultData;

/**
 * Answer to ModifyPhoneRequest: whether the number was changed.
 */
public class ModifyPhoneResponse extends MiddleBaseResponse {

    private MiddleMessageResultData data;

    public MiddleMessageResultData getData() {
        return data;
    }
}
