package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkItem;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to HomeworkRequest: the homework, and its answer text, which the web page gets as its parameters.
 */
public class HomeworkResponse extends MiddleBaseResponse {

    @SerializedName("data")
    private MiddleHomeworkItem homeworkItem;

    public MiddleHomeworkItem getHomeworkItem() {
        return homeworkItem;
    }

    public String getParams() {
        return getRawData();
    }
}
