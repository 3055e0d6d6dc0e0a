/*
 * One medal notice entry from JSON: like count, like flag, image URL, medal id and medal name.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserMedalNoticeBean implements Serializable {
    /**
     * likeNum : 0
     * isLike : false
     * imgUrl : null
     * medalId : 1440586419869181
     */
    @SerializedName("likeNum")
    public Long likeNum;
    /**
     * Primitive, so a missing key reads as false, while the boxed likeNum stays null instead.
     */
    @SerializedName("isLike")
    public boolean isLike;
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("medalId")
    public String medalId;
    @SerializedName("medalName")
    public String medalName;
}
