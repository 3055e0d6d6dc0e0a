package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;

/**
 * Loads one homework for the web page. The answer is a HomeworkResponse.
 */
public class HomeworkRequest extends MiddleBaseRequest {

    private final String homeworkId;

    public HomeworkRequest(String homeworkId) {
        super("/v1/student/junior/homework/load.vpage", HomeworkResponse.class);
        this.homeworkId = homeworkId;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "homework_id", homeworkId);
    }
}
