package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;

/**
 * Moves the pupil into the class, confirmed by the SMS code. The answer is a MiddleBaseResponse.
 */
public class ChangeClassRequest extends MiddleBaseRequest {

    private final long teacherId;

    private final long clazzId;

    private final String verifyCode;

    public ChangeClassRequest(long teacherId, long clazzId, String verifyCode) {
        super("/v1/student/junior/clazz/change.vpage", MiddleBaseResponse.class);
        this.teacherId = teacherId;
        this.clazzId = clazzId;
        this.verifyCode = verifyCode;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "teacher_id", String.valueOf(teacherId));
        put(params, "clazz_id", String.valueOf(clazzId));
        put(params, "verify_code", verifyCode);
    }
}
