/*
 * Describes a custom homework card and its details, parsed by Gson. It holds the title, type and
 * content; picture, audio and video lists with single-item counterparts; allowed answer types;
 * upload target fields (catalog, bucket, uploadUrl); and limits on recording counts and duration.
 * Fields are public and unguarded, so callers read them directly. The lists have no default and
 * stay null when the server omits them.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.Vellavio.mobile.homework.primary.activity.my.composition.bean.AudioFile;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PrimaryCustomHwBean {

    /**
     * String constants for a mode value. Compare them using equals, because strings parsed from
     * JSON are different instances from these literals.
     */
    public static final String EDIT_TYPE = "edit";
    public static final String CHECK_TYPE = "check";


    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public int type;
    /**
     * 自定义作业卡片描述
     * **/
    @SerializedName("show")
    public boolean show;

    @SerializedName("content")
    public String content;

    /**
     * Defaults to true, so a response without the hasCard key still counts as having a card when
     * Gson builds the object through the no-arg constructor.
     */
    @SerializedName("hasCard")
    public boolean hasCard  = true;

    @SerializedName("questionCard")
    public CustomQuestionCard questionCard;

    /**
     * 作业详情
     * **/
    @SerializedName("pictures")
    public List<String> pictures;

    @SerializedName("audioFiles")
    public List<AudioFile> audioFiles;

    @SerializedName("audioFile")
    public AudioFile audioFile;

    /**
     * Typed concretely as ArrayList, unlike the List-typed audioFiles. Gson creates an ArrayList
     * for either, but assigning any other List type here will not compile.
     */
    @SerializedName("videoFiles")
    public ArrayList<VideoFileBean> videoFiles;

    @SerializedName("videoFile")
    public VideoFileBean videoFile;

    @SerializedName("answerTypeLimit")
    public List<AnswerTypeLimitBean> answerTypeLimit;

    @SerializedName("catalog")
    public String catalog;

    @SerializedName("bucket")
    public String bucket;

    @SerializedName("uploadUrl")
    public String uploadUrl;

    @SerializedName("showAnswerDuration")
    public boolean showAnswerDuration;

    @SerializedName("photoId")
    public String photoId;

    @SerializedName("photoNum")
    public int photoNum;

    /**
     *录音时长,单位毫秒
     * **/
    @SerializedName("audioDuration")
    public long audioDuration;

    @SerializedName("supportAllAnswerTypes")
    public boolean supportAllAnswerTypes;

    @SerializedName("homeworkId")
    public String homeworkId = "";

    @SerializedName("viewAddress")
    public String viewAddress  = "";

    @SerializedName("finished")
    public boolean finished  = false;

    @SerializedName("fileSize")
    public String  fileSize;

    @SerializedName("fileDuration")
    public String fileDuration;

    /**
     * 最大允许视频录制数量
     * **/
    @SerializedName("videoMaxCount")
    public int videoMaxCount;

    /**
     * 最大允许音频录制数量
     * **/
    @SerializedName("audioMaxCount")
    public int audioMaxCount;

    @SerializedName("pageType")
    public String pageType = "";

    /**
     * 是否支持多音频提交
     * **/
    @SerializedName("isSupportMultipleVoices")
    public boolean isSupportMultipleVoices = false;

    /**
     * 最大允许音频数量
     * **/
    @SerializedName("maxVoicesNums")
    public int maxVoicesNums;

    public static class VideoFileBean {
        @SerializedName("index")
        public int index;
        @SerializedName("duration")
        public String duration;
        @SerializedName("url")
        public String url;
    }

    public static class AnswerTypeLimitBean {
        @SerializedName("type")
        public String type;
        @SerializedName("submitType")
        public String submitType;
    }
}
