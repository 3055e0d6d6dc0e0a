/*
 * Gson-mapped bean of five String fields bound by @SerializedName, with plain getters and setters.
 * Each field is null when its key is missing from the JSON.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One advertisement slot of the study page: its name, picture, link, ad code and the activity time\ntext shown with it.
 */
public class PrimaryStudentAdvertisementItemInfo implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("imgUrl")
    private String imgUrl;

    /**
     * The link the slot opens, separate from imgUrl, which is the picture shown.
     */
    @SerializedName("url")
    private String url;

    @SerializedName("adCode")
    private String adCode;

    /**
     * Kept as text rather than a time value, so it is shown as sent and cannot be compared or
     * sorted as a date without parsing.
     */
    @SerializedName("activityTime")
    private String activityTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }
}
