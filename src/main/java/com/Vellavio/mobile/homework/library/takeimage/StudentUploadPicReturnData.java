/*
 * Gson target for the upload response, mapping the result, message and error_code keys to string
 * fields; StudentGetImageActivity compares result with "success" and toasts message.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import com.google.gson.annotations.SerializedName;

public class StudentUploadPicReturnData {
    @SerializedName(value = "result")
    private String result;
    @SerializedName(value = "message")
    private String message;
    @SerializedName(value = "error_code")
    private String error_code;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getError_code() {
        return error_code;
    }

}
