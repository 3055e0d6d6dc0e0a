package com.Vellavio.mobile.homework.library.takeimage;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Gson mapping of an upload response as handed on to the pages: result ("success"), message, the
 * uploaded file URLs by type (IMAGE, AUDIO) and an error code (0 success, 3 failed upload).
 */
public class HomeworkUploadInfo {

    @SerializedName("result")
    private String result;

    @SerializedName("message")
    private String message;

    @SerializedName("files")
    private Map<String, List<String>> files;

    @SerializedName("error_code")
    private int errorCode;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, List<String>> getFiles() {
        return files;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
