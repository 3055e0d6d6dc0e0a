package com.Vellavio.mobile.homework.pointreadmodel.pointread.request;

import com.sybelio.network.api.ApiResponse;

/**
 * Answer to TaskSentenceRequest: the server's code and message.
 */
public class TaskSentenceResponse extends ApiResponse {

    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
