package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiResponse;

/**
 * Base of the middle app's answers. The server puts "result" ("success" or an error word) and
 * "message" beside the data of each answer; the subclasses hold the data fields, filled by Gson.
 */
public class MiddleBaseResponse extends ApiResponse {

    public static final String RESULT_SUCCESS = "success";

    private String result;

    private String message;

    /** The answer's text as the server sent it (not read by Gson). */
    private transient String rawData;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getRawData() {
        return rawData;
    }

    void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public boolean isSuccess() {
        return RESULT_SUCCESS.equalsIgnoreCase(result);
    }
}
