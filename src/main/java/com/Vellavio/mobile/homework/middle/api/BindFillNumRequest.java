package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;

/**
 * Binds the exam answer-sheet number (fill number) to the pupil. The answer is a MiddleBaseResponse.
 */
public class BindFillNumRequest extends MiddleBaseRequest {

    private final String fillNum;

    public BindFillNumRequest(String fillNum) {
        super("/v1/student/junior/fillnum/bind.vpage", MiddleBaseResponse.class);
        this.fillNum = fillNum;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "fill_num", fillNum);
    }
}
