/*
 * Gson target with three string keys, model, voiceText and id, each read through a getter and null
 * when absent; there are no setters.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

public class MiddleOralRecordBean {
    @SerializedName("model")
    private String model;

    @SerializedName("voiceText")
    private String voiceText;

    @SerializedName("id")
    private String id;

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
