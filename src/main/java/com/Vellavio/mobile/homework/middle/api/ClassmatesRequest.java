package com.Vellavio.mobile.homework.middle.api;

/**
 * Loads the pupil's classmates. The answer is a ClassmatesResponse.
 */
public class ClassmatesRequest extends MiddleBaseRequest {

    public ClassmatesRequest() {
        super("/v1/student/clazz/getstudentclassmates.vpage", ClassmatesResponse.class);
    }
}
