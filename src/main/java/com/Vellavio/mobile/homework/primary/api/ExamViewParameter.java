/*
 * Builds the request parameters for viewing one exam: each buildParameter call returns a new map
 * with the stored exam id under "newexam_id".
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class ExamViewParameter implements ApiParameter {

    /**
     * The empty default is always replaced by the constructor argument, so a null argument is
     * stored as null.
     */
    private String examId = "";

    public ExamViewParameter(String examId) {
        this.examId = examId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap m = new ApiParamMap();
        m.put("newexam_id", new ApiParamMap.ParamData(examId));
        return m;
    }
}
