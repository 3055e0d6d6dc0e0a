package com.Vellavio.mobile.homework.middle.api;

/**
 * Loads the pupil's class: teachers, pupils and count. The answer is a ClassInfoResponse.
 */
public class ClassInfoRequest extends MiddleBaseRequest {

    public ClassInfoRequest() {
        super("/v1/student/clazz/getstudentteachersandclassmates.vpage", ClassInfoResponse.class);
    }
}
