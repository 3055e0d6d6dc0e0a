package com.Vellavio.mobile.homework.primary.bean;

import java.util.List;

/**
 * The outcome of one homework photo submit, handed to the page as JSON: the statistic id, whether
 * it succeeded, the error code and message, and the urls the server returned.
 */
public class PhotoSubmitInfo {

    private String id;
    private boolean success;
    private String errCode;
    private String errMsg;
    private List<String> photoURL;

    public void setId(String id) {
        this.id = id;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setPhotoURL(List<String> photoURL) {
        this.photoURL = photoURL;
    }
}
