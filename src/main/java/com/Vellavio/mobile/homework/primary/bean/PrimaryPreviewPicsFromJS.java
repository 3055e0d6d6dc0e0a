package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What the web page sends to open the picture browser: the pictures and the one to show first.
 */
public class PrimaryPreviewPicsFromJS {

    @SerializedName("index")
    private int index;

    @SerializedName("pics")
    private List<PreviewPic> pics;

    public int getIndex() {
        return index;
    }

    public List<PreviewPic> getPics() {
        return pics;
    }

    /**
     * One picture: its address, title and description.
     */
    public static class PreviewPic {

        @SerializedName("url")
        private String url;

        @SerializedName("title")
        private String title;

        @SerializedName("desc")
        private String desc;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
