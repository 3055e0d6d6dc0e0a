/*
 * Carries a teacher id and a class id to the add-teacher path. RequestManager signs and sends it,
 * and answers with a plain MiddleBaseResponse.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;

/**
 * Adds the teacher to the pupil's class. The answer is a MiddleBaseResponse.
 */
public class AddTeacherRequest extends MiddleBaseRequest {

    private final long teacherId;

    private final long clazzId;

    public AddTeacherRequest(long teacherId, long clazzId) {
        super("/v1/student/junior/clazz/addteacher.vpage", MiddleBaseResponse.class);
        this.teacherId = teacherId;
        this.clazzId = clazzId;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        // Both ids go as decimal text (12 becomes "12"), and each is marked for the signature by
        // put.
        put(params, "teacher_id", String.valueOf(teacherId));
        put(params, "clazz_id", String.valueOf(clazzId));
    }
}
