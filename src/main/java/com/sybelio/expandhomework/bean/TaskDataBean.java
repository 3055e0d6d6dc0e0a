/*
 * Gson fills this task model from JSON, and each field takes the value stored under the key named
 * in its @SerializedName annotation. Voice clips use the nested VoiceFileBean, while images and
 * videos share picVideoFilesBean. The outer class and both nested classes implement Serializable,
 * so a whole task, lists included, can be Java-serialized.
 */
package com.sybelio.expandhomework.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TaskDataBean implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("teacherId")
    public String teacherId;

    @SerializedName("title")
    public String title;

    @SerializedName("subject")
    public String subject;

    @SerializedName("content")
    public String content;

    @SerializedName("questionId")
    public String questionId;

    @SerializedName("knowledgeNames")
    public List<String> knowledgeNames;

    @SerializedName("voices")
    public List<VoiceFileBean> voices;

    @SerializedName("images")
    public List<picVideoFilesBean> images;

    @SerializedName("videos")
    public List<picVideoFilesBean> videos;

    /**
     * Has the same url, duration and type keys as picVideoFilesBean, plus the confirmReject flag.
     * TaskDataSaveBean also uses it as the element type of its audio list.
     */
    public static class VoiceFileBean implements Serializable{
        @SerializedName("url")
        public String url;

        @SerializedName("duration")
        public int duration;

        @SerializedName("type")
        public int type;

        @SerializedName("confirmReject")
        public boolean confirmReject;
    }

    public static class picVideoFilesBean implements Serializable{
        @SerializedName("url")
        public String url;

        @SerializedName("duration")
        public int duration;

        @SerializedName("type")
        public int type;
    }

}
