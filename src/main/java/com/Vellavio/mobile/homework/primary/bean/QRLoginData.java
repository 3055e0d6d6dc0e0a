/*
 * Gson model for a result with errorCode, message and a success flag, all public fields; success
 * reads false when absent.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

public class QRLoginData {
    @SerializedName("errorCode")
    public String errorCode;
    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public boolean success;
}
