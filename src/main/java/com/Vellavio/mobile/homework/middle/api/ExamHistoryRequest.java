package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;

/**
 * Loads a finished exam (exam history) for the web page. The answer is a ExamInfoResponse.
 */
public class ExamHistoryRequest extends MiddleBaseRequest {

    private final String examId;

    public ExamHistoryRequest(String examId) {
        super("/v1/student/junior/newexam/history.vpage", ExamInfoResponse.class);
        this.examId = examId;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "exam_id", examId);
    }
}
