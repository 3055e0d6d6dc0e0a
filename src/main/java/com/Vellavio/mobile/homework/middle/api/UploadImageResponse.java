package com.Vellavio.mobile.homework.middle.api;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to UploadImageRequest: the address of the new avatar.
 */
public class UploadImageResponse extends MiddleBaseResponse {

    @SerializedName("icon_url")
    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }
}
