/*
 * Describes one timed display item read from JSON: image and GIF URLs, a link, start and end
 * times, a display length in seconds, and logo and login flags, plus acode and slotId strings.
 * Gson maps each field by the key in its annotation. Plain getters and setters expose the fields
 * without validation.
 */
package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlashInfo implements Serializable {

    /**
     * Both times are stored exactly as received, and nothing in this class compares startTime with
     * endTime.
     */
    @SerializedName("endTime")
    private long endTime;
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("id")
    private int id;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("linkUrl")
    private String linkUrl;
    /**
     * Whole seconds as an int, 0 when the key is absent.
     */
    @SerializedName("showSeconds")
    private int showSeconds;
    /**
     * The explicit false matches the Java default. Because the class has an implicit no-arg
     * constructor, Gson keeps it when the key is missing.
     */
    @SerializedName("showLogo")
    private boolean showLogo=false;
    @SerializedName("gifUrl")
    private String gifUrl;
    @SerializedName("acode")
    private String acode;
    @SerializedName("slotId")
    private String slotId;
    @SerializedName("needLogin")
    private boolean needLogin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
    public int getShowSeconds() {
        return showSeconds;
    }

    public void setShowSeconds(int showSeconds) {
        this.showSeconds = showSeconds;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public String getAcode() {
        return acode;
    }

    public void setAcode(String acode) {
        this.acode = acode;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }
}
