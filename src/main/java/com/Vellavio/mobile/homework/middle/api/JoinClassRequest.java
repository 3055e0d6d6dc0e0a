/*
 * Carries a teacher id and a class id to the join-system-class path. RequestManager signs and
 * sends it, and answers with a plain MiddleBaseResponse.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;

/**
 * Moves the pupil into the teacher's class. The answer is a MiddleBaseResponse.
 */
public class JoinClassRequest extends MiddleBaseRequest {

    private final long teacherId;

    private final long clazzId;

    public JoinClassRequest(long teacherId, long clazzId) {
        super("/v1/student/clazz/joinsystemclazz.vpage", MiddleBaseResponse.class);
        this.teacherId = teacherId;
        this.clazzId = clazzId;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        // Both ids go as decimal text and are covered by the signature, since put marks each value
        // as signed.
        put(params, "teacher_id", String.valueOf(teacherId));
        put(params, "clazz_id", String.valueOf(clazzId));
    }
}
