package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;

/**
 * Finds the classes of a teacher by the teacher's code. The answer is a TeacherSearchResponse.
 */
public class TeacherSearchRequest extends MiddleBaseRequest {

    private final String teacherId;

    private final String studentId;

    public TeacherSearchRequest(String teacherId, String studentId) {
        super("/v1/student/clazz/checkclazzinfo.vpage", TeacherSearchResponse.class);
        this.teacherId = teacherId;
        this.studentId = studentId;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "teacher_id", teacherId);
        put(params, "student_id", studentId);
    }
}
