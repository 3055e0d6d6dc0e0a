/*
 * Gson target for one batch of pictures passed to the page: a photo id, two counts, a show flag,
 * the picture list and an upload address, all read through getters with no setters.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 每页传到页面的图片
 */
public class MiddleFromJSPicItem {
    /**
     * No initializer, so photoId is null when the key is missing, unlike uploadUrl, which stays an
     * empty string.
     */
    @SerializedName("photoId")
    private String                   photoId;                                           // 图片的ID

    @SerializedName("photoNum")
    private int                      photoNum;                                          // ID数量

    @SerializedName("photoSize")
    private int                      photoSize;                                         // 总共要传的张数

    /**
     * The JSON key is show, not isShow; a missing key leaves false.
     */
    @SerializedName("show")
    private boolean                  isShow           = false;

    /**
     * Starts empty, so getmPictures returns an empty list rather than null when the pictures key
     * is absent.
     */
    @SerializedName("pictures")
    private List<MiddleJSPicture> mPictures        = new ArrayList<MiddleJSPicture>();

    @SerializedName("uploadUrl")
    private String                   uploadUrl        = "";                             // 上传地址


    public boolean isShow() {
        return isShow;
    }


    public String getPhotoId() {
        return photoId;
    }


    public int getPhotoNum() {
        return photoNum;
    }


    public List<MiddleJSPicture> getmPictures() {
        return mPictures;
    }


    public int getPhotoSize() {
        return photoSize;
    }


    public String getUploadUrl() {
        return uploadUrl;
    }


}
