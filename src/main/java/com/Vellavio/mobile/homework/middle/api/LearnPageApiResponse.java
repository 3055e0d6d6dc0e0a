/*
 * Gson reads the answer's data object into one MiddleLearnPageData, beside the base result and
 * message.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleLearnPageData;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to LearnPageApiParameter: the Learn page data.
 */
public class LearnPageApiResponse extends MiddleBaseResponse {

    @SerializedName("data")
    private MiddleLearnPageData learnPageData;

    public MiddleLearnPageData getLearnPageData() {
        // Null when the answer carries no data object.
        return learnPageData;
    }
}
