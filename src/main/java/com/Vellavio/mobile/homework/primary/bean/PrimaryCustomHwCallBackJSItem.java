/*
 * Data the custom homework page hands back: a photo id with pictures, text content, recorded
 * durations, and audio and video files that each carry a url and an int duration. Only photoId and
 * pictures have setters; the other fields are public and set directly. Gson maps everything by its
 * annotated keys.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PrimaryCustomHwCallBackJSItem {

    @SerializedName("photoId")
    public String photoId;

    @SerializedName("pictures")
    private List<PrimaryJSPicture> pictures = new ArrayList<>();

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setPictures(List<PrimaryJSPicture> pictures) {
        this.pictures = pictures;
    }

    /**
     *录音时长,单位毫秒
     * **/
    @SerializedName("duration")
    public long duration;

    @SerializedName("content")
    public String content;

    @SerializedName("systemDuration")
    public long systemDuration;


    @SerializedName("audioFiles")
    public List<AudioFileBean> audioFiles;

    @SerializedName("audioFile")
    public AudioFileBean audioFile;

    @SerializedName("videoFiles")
    public ArrayList<VideoFileBean> videoFiles;

    @SerializedName("videoFile")
    public VideoFileBean videoFile;

    public static class AudioFileBean {
        @SerializedName("url")
        public String url;
        @SerializedName("duration")
        public int duration;
    }
    public static class VideoFileBean {
        @SerializedName("url")
        public String url;
        @SerializedName("index")
        public int index;
        /**
         * This duration is an int, while the outer duration and systemDuration are long, so
         * convert explicitly when copying between them.
         */
        @SerializedName("duration")
        public int duration;
    }

}
