/*
 * Audio request parsed by Gson whose short Java names map to longer keys: recordId to id,
 * recordNum to num, and recordMaxSize and recordMinSize to maxSize and minSize. Search by the JSON
 * key when tracing this data.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 关于音频选择的数据的model
 */
public class PrimaryFromJSVoiceItem {
    @SerializedName("recordId")
    private String id;
    @SerializedName("recordNum")
    private int num;
    @SerializedName("recordMaxSize")
    private long maxSize;
    @SerializedName("recordMinSize")
    private long minSize;
    @SerializedName("uploadUrl")
    private String uploadUrl;

    @SerializedName("show")
    private boolean isShow = false;
    /**
     * modal is the only field with a setter, so it alone can be changed after parsing without
     * reflection.
     */
    @SerializedName("modal")
    private boolean modal;

    public boolean isModal() {
        return modal;
    }

    public void setModal(boolean modal) {
        this.modal = modal;
    }

    public boolean isShow() {
        return this.isShow;
    }

    public String getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public long getMaxSize() {
        return maxSize;
    }

    public long getMinSize() {
        return minSize;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }
}
