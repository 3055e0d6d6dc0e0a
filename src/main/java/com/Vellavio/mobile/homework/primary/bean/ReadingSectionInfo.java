/*
 * One section's name, audio URL and audio length in seconds, mapped from JSON keys of the same
 * names; the Long stays null when absent.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReadingSectionInfo implements Serializable{

    @SerializedName("audioSeconds")
    public Long audioSeconds;
    @SerializedName("audioUrl")
    public String audioUrl;
    @SerializedName("sectionName")
    public String sectionName;
}
