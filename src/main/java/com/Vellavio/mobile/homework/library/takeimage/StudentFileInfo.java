package com.Vellavio.mobile.homework.library.takeimage;

import com.google.gson.annotations.SerializedName;

/**
 * One uploaded file as listed (JSON) in the upload request: its type (IMAGE or AUDIO) and its
 * size in bytes.
 */
public class StudentFileInfo {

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
