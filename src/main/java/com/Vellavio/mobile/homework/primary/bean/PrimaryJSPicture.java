package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One picture handed back to the web page after it was taken or uploaded: its id (empty when the
 * page gave none), its address and the address of its thumbnail.
 */
public class PrimaryJSPicture {

    @SerializedName("id")
    private String id;

    @SerializedName("url")
    private String url;

    @SerializedName("thumbUrl")
    private String thumbUrl;

    public PrimaryJSPicture(String id, String url, String thumbUrl) {
        this.id = id;
        this.url = url;
        this.thumbUrl = thumbUrl;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
