package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Describes one uploaded file of a subjective homework: its kind (IMAGE or AUDIO) and its size in\nbytes. The list is sent as JSON beside the files, in the order of the files.
 */
public class FileInfo implements Serializable {

    @SerializedName("type")
    private String type;

    @SerializedName("size")
    private long size;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
