/*
 * Serializable Gson target for a homework entry: status codes, close time, links, timeout
 * settings, voice ratio, subject id and a background-score flag. It uses the same JSON key names
 * as several MiddleHomeworkPagerItemData fields. Only some fields have getters; this class has no
 * method that reads the others.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.Vellavio.mobile.homework.library.model.TimeoutParam;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class MiddleHomeworkItem implements Serializable {
    @SerializedName("_id")
    private String _id;

    @SerializedName("name")
    private String name;

    @SerializedName("do_status")
    private int do_status;

    @SerializedName("close_time")
    private long close_time;

    @SerializedName("crt_status")
    private int crt_status;

    @SerializedName("wrong_question_count")
    private int wrong_question_count;

    @SerializedName("hw_card_support_flag")
    private int hw_card_support_flag;

    @SerializedName("not_support_homework_link")
    private String not_support_homework_link;

    /**
     * Raw Map, so Gson fills it with its default map and value types, and nested numbers come back
     * as Double.
     */
    @SerializedName("not_support_homework_link_param")
    private Map not_support_homework_link_param;

    @SerializedName("type")
    private int type;

    @SerializedName("is_contain_similar")
    private int is_contain_similar;

    @SerializedName("html5_url")
    private String html5_url;

    @SerializedName("img_domain")
    private String img_domain;

    @SerializedName("timeout_param")
    private TimeoutParam timeout_param;            //无网络检测相关

    /**
     * No initializer, so a missing key gives 0, unlike MiddleExamInfoItem, where the same key
     * defaults to 1.0f.
     */
    @SerializedName("voice_ratio")
    private float voice_ratio;  //录音合成用率

    /**
     * A missing key leaves false.
     */
    @SerializedName("need_background_score")
    private boolean need_background_score;

    @SerializedName("subject_id")
    private int subject_id;

    public boolean isNeed_background_score() {
        return need_background_score;
    }

    public String getHtml5_url() {
        return html5_url;
    }

    public float getVoice_ratio() {
        return voice_ratio;
    }


    public int getHw_card_support_flag() {
        return hw_card_support_flag;
    }


    public String getNot_support_homework_link() {
        return not_support_homework_link;
    }


    public TimeoutParam getTimeout_param() {
        return timeout_param;
    }


    public String getImg_domain() {
        return img_domain;
    }


    public int getDo_status() {
        return do_status;
    }


}
