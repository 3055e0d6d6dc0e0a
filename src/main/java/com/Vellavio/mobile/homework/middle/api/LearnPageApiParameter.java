package com.Vellavio.mobile.homework.middle.api;

/**
 * Loads the Learn page: homework cards, function buttons and switches. The answer is a LearnPageApiResponse.
 */
public class LearnPageApiParameter extends MiddleBaseRequest {

    public LearnPageApiParameter() {
        super("/v1/student/junior/index.vpage", LearnPageApiResponse.class);
    }
}
