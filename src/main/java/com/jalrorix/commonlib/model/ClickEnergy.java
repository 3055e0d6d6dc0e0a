package com.jalrorix.commonlib.model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Response for an energy query: retcode and description wrap a Data record holding the user's
 * daily counters, remaining allowances, rules text and earned medals.
 */
public class ClickEnergy {

    public Data data;
    public String retcode;
    public String description;

    /**
     * Rule is also the element type of EnergyInfo.ruleDetails, so changing its fields affects that
     * class too.
     */
    public class EnergyRule {
        public String brief;//说明
        public ArrayList<Rule> detail;
    }

    public class Rule{
        public String name;
        public String value;
    }

    public class Data {
        public String book_id;
        public long user_id;
        public String cur_date;
        public int fish_energy;
        public String now;

        /**
         * Kept as raw JsonObject, so its keys are untyped and must be looked up by name.
         */
        public JsonObject user_area_total_energy;
        public String page_id;
        public long clickread_duration;
        public int clickread_times;
        public int repeat_energy_left;
        public int recite_energy_left;
        public int total_energy;
        public EnergyRule energy_rules;
        public JsonObject study_info;
        public int generate_interval;//体力生成间隔时间
        public int today_energy;
        public int today_energy_left;
        public boolean is_new_fish;
        public List<MagicMedalBean> medals_earned;
    }
}
