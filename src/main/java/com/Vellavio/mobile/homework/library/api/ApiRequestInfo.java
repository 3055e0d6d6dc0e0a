package com.Vellavio.mobile.homework.library.api;

/**
 * A request a web page hands to the app to send for it (requestProxy): where to send it, with
 * what, and which page functions get the answer.
 */
public class ApiRequestInfo {
    public String callbackId = "";
    public String url = "";
    public String params = "";
    public String method = "POST";
    public String contentType = "";
    public String successCallback = "";
    public String errorCallback = "";
}
