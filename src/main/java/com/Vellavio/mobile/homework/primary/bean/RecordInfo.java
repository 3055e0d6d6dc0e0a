package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One recording of a subjective homework: the local file and its length in seconds.
 */
public class RecordInfo implements Serializable {

    @SerializedName("recordUrl")
    private String recordUrl;

    @SerializedName("recordTime")
    private int recordTime;

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }
}
