/*
 * Plain data model for the eye-protection rest settings, filled from JSON and turned back into
 * JSON by Gson. The JSON key on each @SerializedName, not the Java field name, decides what Gson
 * reads and writes, so renaming a field is safe but changing an annotation changes the format. The
 * setting holds the rest and interval timings, a list of skip times and a nested list of music
 * items with a name and a URL.
 */
package com.Vellavio.mobile.homework.primary.eyeprotect;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EyeProtectSetting {
    /**
     * Read from and written to the JSON key "a", so the key is kept as it stands.
     */
    @SerializedName("a")
    private String result;
    @SerializedName("rest_short_time")
    private int restShortTime;
    @SerializedName("rest_short_time_number")
    private int restShortTimeNumber;
    @SerializedName("rest_long_time")
    private int restLongTime;
    @SerializedName("interval_time")
    private int intervalTime;
    @SerializedName("max_time")
    private int maxTime;
    /**
     * The JSON key is the singular "skip_time" although it holds a list; if the key is absent this
     * stays null.
     */
    @SerializedName("skip_time")
    private List<Integer> skipTimes;
    /**
     * Music tracks under key "g"; it may be null or empty, and both cases are checked before a
     * track is picked from it.
     */
    @SerializedName("g")
    private List<MusicItem> musicList;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getRestShortTime() {
        return restShortTime;
    }

    public void setRestShortTime(int restShortTime) {
        this.restShortTime = restShortTime;
    }

    public int getRestShortTimeNumber() {
        return restShortTimeNumber;
    }

    public void setRestShortTimeNumber(int restShortTimeNumber) {
        this.restShortTimeNumber = restShortTimeNumber;
    }

    public int getRestLongTime() {
        return restLongTime;
    }

    public void setRestLongTime(int restLongTime) {
        this.restLongTime = restLongTime;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public List<MusicItem> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<MusicItem> musicList) {
        this.musicList = musicList;
    }

    public List<Integer> getSkipTimes() {
        return skipTimes;
    }

    public void setSkipTimes(List<Integer> skipTimes) {
        this.skipTimes = skipTimes;
    }

    /**
     * One music track; its name and URL are bound to the keys "a" and "b", which are separate from
     * the outer class's "a".
     */
    public static class MusicItem {
        @SerializedName("a")
        private String name;
        @SerializedName("b")
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
