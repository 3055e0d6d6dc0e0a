/*
 * Read-only Gson model of one exam entry: its id, two entry URLs, an image domain, timeout
 * parameters and a voice ratio. String fields default to "" and voice_ratio to 1.0f. These
 * defaults stay when a key is absent, because Gson runs the implicit no-argument constructor.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.Vellavio.mobile.homework.library.bean.LoadUrlTimeOut;
import com.google.gson.annotations.SerializedName;

public class ExamInfoItem {

    @SerializedName("newexam_id")
    private String mId = "";

    @SerializedName("html5_newexam_index_url")
    private String mHtml5_url = "";

    @SerializedName("newexam_index_url")
    private String mExamUrl = "";

    @SerializedName("img_domain")
    private String mImgDoamin = "";

    @SerializedName("timeout_param")
    private LoadUrlTimeOut timeout_param;

    @SerializedName("voice_ratio")
    private float voice_ratio = 1.0f;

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

    public LoadUrlTimeOut getTimeout_param() {
        return timeout_param;
    }

    public float getVoice_ratio() {
        return voice_ratio;
    }
}
