package com.jalrorix.commonlib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable snapshot of a user's energy day: totals, energy from each source with its cap, time
 * and click counts, failure counts, rules and display items. Many fields accept two JSON names
 * through SerializedName alternates, and the caps start at preset values that remain when the data
 * leaves them out.
 */
public class EnergyInfo implements Serializable {
    public String ruleInfo;//规则说明
    public ArrayList<ClickEnergy.Rule> ruleDetails;//规则详情

    public boolean is_new_fish;
    public int todayClickEnergyFail;
    public int todayClickTimesFail;
    public int todayDurationEnergyFail;
    public long todayDurationFail;
    public int today_get_on_limit_energy;
    public int reciteEnergyPost;
    public int repeatEnergyPost;

    //总体力/上限
    //总时长
    public int today_energies_max = 100;
    public int today_duration_max = 100;
    public int today_get_energy = 50;
    public long today_study_time = 1800;//单位秒

    public List<EnergyShowItem> energy_show_list;


    /**
     * Converts today_study_time from seconds to whole minutes with truncation, so the default 1800
     * gives 30 and 119 gives 1.
     */
    public int getTodayStudyTime() {
        return (int) (today_study_time / 60);
    }

    /**
     * Divides today_duration_max by 60 with integer truncation, so the default 100 gives 1.
     */
    public int getTotalStudyTime() {
        return today_duration_max / 60;
    }

    public static class EnergyShowItem implements Serializable{
        public String title;
        public int energy;
        public List<String> user_behavior;
    }

    public List<String> behavior_white_list;

    /**
     * Reads milesson_energy or milesson; if both keys appear, Gson keeps the last one it
     * processes.
     */
    @SerializedName(alternate = {"milesson"}, value = "milesson_energy")
    public int todayClassEnergy;

    @SerializedName(alternate = {"kekelian"}, value = "kekelian_energy")
    public int todayLessonEnergy;

    /**
     * todayPkEnergy is a long while the other energy fields are int.
     */
    @SerializedName(alternate = {"vocab"}, value = "vocab_energy")
    public long todayPkEnergy;

    /**
     * todayEnergy takes total_energy, the same key as ClickEnergy.Data.total_energy, or
     * today_energies.
     */
    @SerializedName(alternate = {"today_energies"}, value = "total_energy")
    public int todayEnergy;

    @SerializedName(alternate = {"sum_energies"}, value = "fish_energy")
    public int totalEnergy;

    /**
     * The cap stays at 100 when neither today_energy_max nor today_energies_limit is present.
     */
    @SerializedName(alternate = {"today_energies_limit"}, value = "today_energy_max")
    public int todayEnergyMax = 100;

    @SerializedName("cur_date")//当前日期
    public String cur_date;
    @SerializedName("clickread_duration")
    public long todayDuration;//今日时长
    @SerializedName("clickread_times")
    public int todayClickTimes;//点读次数

    @SerializedName("ct_energy")
    public int todayClickEnergy;//点读体力
    /**
     * Each source's cap defaults to 30 for click, repeat and recite energy and to 15 for duration,
     * and a default holds only when the response has no matching key.
     */
    @SerializedName("ct_energy_max")
    public int todayClickEnergyMax = 30;

    @SerializedName("cd_energy")
    public int todayDurationEnergy;//时长体力
    @SerializedName("cd_energy_max")
    public int todayDurationEnergyMax = 15;

    @SerializedName("repeat_energy")
    public int todayRepeatEnergy;//复读体力
    @SerializedName("repeat_energy_max")
    public int todayRepeatEnergyMax = 30;

    @SerializedName("recite_energy")
    public int todayReciteEnergy;//背诵体力
    @SerializedName("recite_energy_max")
    public int todayReciteEnergyMax = 30;
}
