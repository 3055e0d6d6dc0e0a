/*
 * Gson target for an exam entry. The ids and URLs default to empty strings and voice_ratio to
 * 1.0f; because Gson builds the object through the implicit no-arg constructor, those initializers
 * run and a missing key keeps the default instead of null or 0. Only getters are declared, so
 * every value comes from deserialization.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.Vellavio.mobile.homework.library.model.TimeoutParam;
import com.google.gson.annotations.SerializedName;

public class MiddleExamInfoItem {
    @SerializedName("newexam_id")
    private String mId = "";

    @SerializedName("html5_newexam_index_url")
    private String            mHtml5_url      = "";

    @SerializedName("newexam_index_url")
    private String            mExamUrl        = "";

    @SerializedName("img_domain")
    private String            mImgDoamin      = "";

    @SerializedName("timeout_param")
    private TimeoutParam     timeout_param;            //无网络检测相关

    @SerializedName("voice_ratio")
    private float   voice_ratio     = 1.0f;  //录音合成用率


    public String getId() {
        return mId;
    }


    public String getHtml5_url() {
        return mHtml5_url;
    }


    public String getExamUrl() {
        return mExamUrl;
    }


    public String getImgDoamin() {
        return mImgDoamin;
    }


    public TimeoutParam getTimeout_param() {
        return timeout_param;
    }


    public float getVoice_ratio() {
        return voice_ratio;
    }


}
