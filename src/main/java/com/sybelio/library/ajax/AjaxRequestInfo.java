package com.sybelio.library.ajax;

/** One request a page sends through the native bridge, and the page functions to answer. */
public class AjaxRequestInfo {
    public String url;
    public String data;
    public String method;
    public String contentType;
    public String callbackId;
    public String successCallback;
    public String errorCallback;
}
