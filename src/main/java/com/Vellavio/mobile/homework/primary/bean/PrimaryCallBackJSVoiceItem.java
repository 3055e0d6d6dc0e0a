/*
 * Payload pairing a record id with its voices, mapped by Gson keys. The Java field voices is
 * written under the JSON key records, and the constructor overwrites both defaults.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PrimaryCallBackJSVoiceItem {

    @SerializedName("recordId")
    private String recordId = "";

    @SerializedName("records")
    private List<PrimaryJSVoice> voices = new ArrayList<>();

    public PrimaryCallBackJSVoiceItem(String recordId, List<PrimaryJSVoice> list) {
        this.recordId = recordId;
        this.voices = list;
    }
}
