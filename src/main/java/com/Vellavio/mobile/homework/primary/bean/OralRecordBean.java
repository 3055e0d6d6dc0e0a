/*
 * Holder for one oral evaluation record that Gson fills by its id, model and voiceText keys. It
 * has no setters or constructor, so only deserialization sets these values.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

public class OralRecordBean {
    @SerializedName("id")
    private String id; // id标识
    @SerializedName("model")
    private String model; // 测评模式
    @SerializedName("voiceText")
    private String voiceText; // 题目评测文本

    public String getId() {
        return id;
    }

    public String getVoiceText() {
        return voiceText;
    }

    public String getModel() {
        return model;
    }

}
