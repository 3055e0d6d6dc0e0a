/*
 * Gson model for a picture browser payload: a starting index and a list of pictures, each with a
 * title, url and desc.
 */
package com.sybelio.library.framgent.pictures;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PictureList {
    /**
     * 0 when the JSON has no index key.
     */
    @SerializedName("index")
    private int index;

    /**
     * Starts empty, so a payload without a pictures key gives an empty list instead of null.
     */
    @SerializedName("pictures")
    private List<PictureInfo> pictures = new ArrayList<>();

    public int getIndex() {
        return index;
    }

    public List<PictureInfo> getPictures() {
        return pictures;
    }

    public static class PictureInfo {
        @SerializedName("title")
        private String title;

        @SerializedName("url")
        private String url;

        @SerializedName("desc")
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getDesc() {
            return desc;
        }
    }
}
