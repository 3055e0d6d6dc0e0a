package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleExamInfoItem;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to NewExamRequest and ExamHistoryRequest: the exam, and its answer text, which the web page gets as its parameters.
 */
public class ExamInfoResponse extends MiddleBaseResponse {

    @SerializedName("data")
    private MiddleExamInfoItem examInfoItem;

    public MiddleExamInfoItem getExamInfoItem() {
        return examInfoItem;
    }

    public String getParams() {
        return getRawData();
    }
}
