/*
 * Exposes four public fields that Gson fills from JSON: alert text, a show-alert flag, an int
 * version and a success flag.
 */
package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryStudentProtocolInfo implements Serializable{

    @SerializedName("alertFrameText")
    public String alertFrameText;
    @SerializedName("isAlert")
    public boolean isAlert;
    @SerializedName("version")
    public int version;
    @SerializedName("success")
    public boolean success;
}
