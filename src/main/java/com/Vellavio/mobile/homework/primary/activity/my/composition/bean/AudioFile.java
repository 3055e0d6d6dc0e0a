/*
 * Gson model for one audio clip, with its url and its duration both kept as strings as received.
 */
package com.Vellavio.mobile.homework.primary.activity.my.composition.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 语音
 */
public class AudioFile {

    @SerializedName("url")
    public String url;//链接
    @SerializedName("duration")
    public String duration;//时长

}
