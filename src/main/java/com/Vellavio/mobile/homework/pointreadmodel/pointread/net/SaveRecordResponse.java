package com.Vellavio.mobile.homework.pointreadmodel.pointread.net;

import com.sybelio.network.api.ApiResponse;

/**
 * Answer to StudyRecordRequest: the server's code and message.
 */
public class SaveRecordResponse extends ApiResponse {

    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
