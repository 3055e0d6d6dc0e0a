/*
 * Carries a teacher id, a class id and a verify code and turns them into string request fields;
 * RequestDispatcher routes it to the change-system-class request.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class ChangeSystemClassParam implements ApiParameter {

    private long teacherId;
    private long clazzId;
    private String verifyCode;
    private String extraText;

    public ChangeSystemClassParam(long teacherId, long clazzId, String verifyCode) {
        this.teacherId = teacherId;
        this.clazzId = clazzId;
        this.verifyCode = verifyCode;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        // Long ids become decimal strings by concatenation, so a clazzId of 1024 is sent as
        // "1024"; verifyCode is passed through exactly as given.
        paramMap.put("teacher_id", new ApiParamMap.ParamData(teacherId + "", true));
        paramMap.put("clazz_id", new ApiParamMap.ParamData(clazzId + "", true));
        paramMap.put("verify_code", new ApiParamMap.ParamData(verifyCode, true));
        return paramMap;
    }
}
