/*
 * Gson-mapped mission of six fields bound by @SerializedName, including a nested list of
 * ReadingChapterInfo. Every field has a plain getter and setter.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * One mission (level) of a reading book: its chapters, its lead-in audio and whether it is unlocked.
 */
public class ReadingMissionInfo implements Serializable {

    @SerializedName("missionId")
    private String missionId;

    @SerializedName("missionName")
    private String missionName;

    /**
     * A String rather than a boolean, so any unlocked check depends on the exact text the server
     * sends.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("leadinAudioUrl")
    private String leadinAudioUrl;

    /**
     * A boxed Long rather than long, so an absent leadinAudioSeconds stays null. Unboxing
     * getLeadinAudioSeconds() into a long without a null check throws NullPointerException.
     */
    @SerializedName("leadinAudioSeconds")
    private Long leadinAudioSeconds;

    /**
     * Null, not empty, when chapters is absent from the JSON. getChapters returns this list
     * itself.
     */
    @SerializedName("chapters")
    private List<ReadingChapterInfo> chapters;

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public String getMissionName() {
        return missionName;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLeadinAudioUrl() {
        return leadinAudioUrl;
    }

    public void setLeadinAudioUrl(String leadinAudioUrl) {
        this.leadinAudioUrl = leadinAudioUrl;
    }

    public Long getLeadinAudioSeconds() {
        return leadinAudioSeconds;
    }

    public void setLeadinAudioSeconds(Long leadinAudioSeconds) {
        this.leadinAudioSeconds = leadinAudioSeconds;
    }

    public List<ReadingChapterInfo> getChapters() {
        return chapters;
    }

    public void setChapters(List<ReadingChapterInfo> chapters) {
        this.chapters = chapters;
    }
}
