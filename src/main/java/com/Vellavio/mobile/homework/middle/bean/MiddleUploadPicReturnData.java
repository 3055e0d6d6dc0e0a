/*
 * Gson target for a picture upload reply: message, result and error_code strings, plus a files
 * object whose IMAGE array lists each uploaded picture's _id, url and thumb_url. Both nested types
 * are static, so Gson can create them without an outer instance.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片返回数据
 */
public class MiddleUploadPicReturnData {

    @SerializedName("message")
    private String message;

    @SerializedName("result")
    private String result;

    @SerializedName("error_code")
    private String error_code;

    /**
     * Stays null when the reply has no files key, so getFile can return null. When files is
     * present, its IMAGE list defaults to empty if that key is missing.
     */
    @SerializedName("files")
    private LoadFile mFlies = null;


    public String getResult() {
        return result;
    }


    public String getMessage() {
        return message;
    }


    public String getError_code() {
        return error_code;
    }


    public LoadFile getFile() {
        return mFlies;
    }

    /**
     * 图片数据
     */
    public static class LoadPicture {

        @SerializedName("_id")
        private String id;

        @SerializedName("url")
        private String url;

        @SerializedName("thumb_url")
        private String mThumbUrl;


        public String getId() {
            return id;
        }


        public String getUrl() {
            return url;
        }


        public String getThumbUrl() {
            return mThumbUrl;
        }

    }


    /**
     * 上传图片返回内容
     */
    public static class LoadFile {
        @SerializedName("IMAGE")
        private List<LoadPicture> imageList = new ArrayList<LoadPicture>();


        public List<LoadPicture> getImageList() {
            return imageList;
        }

    }
}
