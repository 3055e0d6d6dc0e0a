/*
 * Pair of a result URL and its parameter string, mapped to load_result_url and load_result_params.
 * The constructor sets both values, and only getters follow.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

public class PrimaryHomeWorkResultBean {

    @SerializedName("load_result_url")
    private String mLoadUrl = "";

    @SerializedName("load_result_params")
    private String mLoadParams = "";

    public PrimaryHomeWorkResultBean(String loadUrl, String loadParams) {
        this.mLoadUrl = loadUrl;
        this.mLoadParams = loadParams;
    }

    public String getLoadUrl() {
        return mLoadUrl;
    }

    public String getLoadParams() {
        return mLoadParams;
    }
}
