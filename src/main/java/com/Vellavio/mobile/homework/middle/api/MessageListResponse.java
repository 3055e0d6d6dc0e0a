/*
 * Gson reads one page of messages from the answer's data object, beside the base result and
 * message.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleMessagePageData;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to MessageListRequest: one page of messages.
 */
public class MessageListResponse extends MiddleBaseResponse {

    @SerializedName("data")
    private MiddleMessagePageData pageData;

    public MiddleMessagePageData getPageData() {
        // Null when the answer carries no data object.
        return pageData;
    }
}
