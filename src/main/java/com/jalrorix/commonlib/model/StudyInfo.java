/*
 * Holds today's study totals. SerializedName maps the snake_case keys onto these field names,
 * while todayClassEnergy, todayLessonEnergy and todayPkEnergy bind to keys that match their own
 * names.
 */
package com.jalrorix.commonlib.model;

import com.google.gson.annotations.SerializedName;

public class StudyInfo {
    @SerializedName("clickread_duration")
    public long todayDuration;
    @SerializedName("total_energy")
    public int todayEnergy;
    public int todayClassEnergy;
    public int todayLessonEnergy;
    @SerializedName("cd_energy")
    public int todayDurationEnergy;
    @SerializedName("ct_energy")
    public int todayClickEnergy;
    @SerializedName("collected_energy")
    public int todayCollectEnergy;
    @SerializedName("clickread_times")
    public int todayClickTimes;
    public long todayPkEnergy;
}
