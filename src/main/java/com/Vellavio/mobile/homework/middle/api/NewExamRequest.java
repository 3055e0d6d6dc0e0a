package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;

/**
 * Loads a mock exam for the web page. The answer is a ExamInfoResponse.
 */
public class NewExamRequest extends MiddleBaseRequest {

    private final String examId;

    public NewExamRequest(String examId) {
        super("/v1/student/junior/newexam/load.vpage", ExamInfoResponse.class);
        this.examId = examId;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "exam_id", examId);
    }
}
