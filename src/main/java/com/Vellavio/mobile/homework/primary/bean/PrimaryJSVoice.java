package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One recording handed back to the web page after it was recorded or uploaded: its id (empty when
 * the page gave none), its address and its length.
 */
public class PrimaryJSVoice {

    @SerializedName("id")
    private String id;

    @SerializedName("url")
    private String url;

    @SerializedName("duration")
    private long duration;

    public PrimaryJSVoice(String id, String url, long duration) {
        this.id = id;
        this.url = url;
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public long getDuration() {
        return duration;
    }
}
