/*
 * Holds a photo id and its picture list, serialized by Gson under the keys photoId and pictures;
 * the only constructor replaces both field defaults, so a null argument leaves that field null
 * rather than empty.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MiddleCallBackJSItem {
    @SerializedName("photoId")
    private String                   photoId   = "";

    @SerializedName("pictures")
    private List<MiddleJSPicture> pictures  = new ArrayList<MiddleJSPicture>();

    public MiddleCallBackJSItem(String photoId, List<MiddleJSPicture> pictures) {
        this.photoId = photoId;
        this.pictures = pictures;
    }
}
