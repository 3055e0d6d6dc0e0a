/*
 * Payload pairing a photo id with its pictures, written under the photoId and pictures keys. The
 * constructor replaces both defaults, so a null argument yields a null field.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PrimaryCallBackJSItem {

    @SerializedName("photoId")
    private String photoId = "";

    @SerializedName("pictures")
    private List<PrimaryJSPicture> pictures = new ArrayList<>();

    public PrimaryCallBackJSItem(String id, List<PrimaryJSPicture> pictures) {
        this.photoId = id;
        this.pictures = pictures;
    }
}
