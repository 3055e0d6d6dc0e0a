/*
 * Chapter record mapped from JSON keys of the same names, with cover and audio URLs, audio length
 * in seconds and its list of sections.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReadingChapterInfo implements Serializable {

    @SerializedName("chapterId")
    public String chapterId;
    @SerializedName("chapterName")
    public String chapterName;
    @SerializedName("coverUrl")
    public String coverUrl;
    @SerializedName("audioUrl")
    public String audioUrl;
    /**
     * Boxed Long, so it stays null when the key is absent rather than becoming 0.
     */
    @SerializedName("audioSeconds")
    public Long audioSeconds;
    @SerializedName("sections")
    public List<ReadingSectionInfo> sections;

}
