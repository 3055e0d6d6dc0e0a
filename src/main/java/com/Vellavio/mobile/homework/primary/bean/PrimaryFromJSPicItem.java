/*
 * Request from the page describing a picture task: whether to show it, the photo id, count and
 * size values, and where to upload (uploadUrl, bucket, catalog, bucketPath). The nine private
 * fields have getters only, so nothing but reflection, such as Gson, sets them. The five public
 * fields have no getters and are read directly.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

public class PrimaryFromJSPicItem {

    @SerializedName("type")
    private int type;

    /**
     * The JSON key is show while the field and getter use isShow. False stays in place when the
     * key is missing.
     */
    @SerializedName("show")
    private boolean isShow = false;

    @SerializedName("photoId")
    private String photoId;

    @SerializedName("photoNum")
    private int photoNum;

    @SerializedName("photoSize")
    private int photoSize;

    @SerializedName("uploadUrl")
    private String uploadUrl;

    @SerializedName("title")
    private String title;

    @SerializedName("bucket")
    private String bucket;

    @SerializedName("catalog")
    private String catalog;

    @SerializedName("supportAllAnswerTypes")
    public boolean supportAllAnswerTypes;

    @SerializedName("bucketPath")
    public String bucketPath;

    @SerializedName("fileSize")
    public String fileSize;

    @SerializedName("fileDuration")
    public String fileDuration;

    @SerializedName("uploadOss")
    public boolean uploadOss;


    public boolean isShow(){
        return this.isShow;
    }

    public String getPhotoId() {
        return photoId;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public int getPhotoSize() {
        return photoSize;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCatalog() {
        return catalog;
    }
}
