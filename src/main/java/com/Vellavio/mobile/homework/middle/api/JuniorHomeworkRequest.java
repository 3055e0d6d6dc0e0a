package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;

/**
 * Loads the feedback and solution entries of a homework question page. The answer is a FeedbackResponse.
 */
public class JuniorHomeworkRequest extends MiddleBaseRequest {

    private final String type;

    public JuniorHomeworkRequest(String type) {
        super("/v1/student/junior/homework/feedback.vpage", FeedbackResponse.class);
        this.type = type;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "type", type);
    }
}
