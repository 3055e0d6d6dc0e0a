/*
 * Gson mapping of a JSON object whose data member holds one day's learning state: progress counts,
 * status text, check-day flags, a finish summary and a list of learn items. Fields are public and
 * unchecked, so absent keys leave objects and lists null, numbers 0 and booleans false.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HabitTaskLearnBean {

    @SerializedName("result")
    public String result;
    @SerializedName("data")
    public DataBean data;



    public static class DataBean {

        @SerializedName("taskName")
        public String taskName;
        @SerializedName("stageName")
        public String stageName;
        @SerializedName("dayId")
        public String dayId;
        @SerializedName("overDay")
        public int overDay;
        @SerializedName("sumDay")
        public int sumDay;
        @SerializedName("dayTitle")
        public String dayTitle;
        @SerializedName("statusName")
        public String statusName;
        @SerializedName("statusDesc")
        public String statusDesc;
        @SerializedName("isToday")
        public boolean isToday;
        @SerializedName("isMakeUp")
        public boolean isMakeUp;
        @SerializedName("taskId")
        public String taskId;
        @SerializedName("checkDay")
        public String checkDay;
        @SerializedName("isTodayCheckDay")
        public boolean isTodayCheckDay;
        @SerializedName("isTodayFinishAllContent")
        public boolean isTodayFinishAllContent;

        @SerializedName("finishContentInfo")
        public FinishContentInfoBean finishContentInfo;

        @SerializedName("learns")
        public List<LearnsBean> learns;

        public static class FinishContentInfoBean{

            public String studentName;

            public String studentPic;

            public String taskName;

            public String backGroundImg;

            public String comeOnWords;

            public String result;

            public boolean haveStar;

            public int star;

            public int rewardNum;

            public boolean resultsMutuallyVisible;

            public int    periodOfTime;//时长

            public boolean studentMadeUp;//是否补做

        }
        /**
         * Unlike the int type fields in HabitTaskDetailBean, type here is a String, and done and
         * lock are separate booleans with no rule tying them together.
         */
        public static class LearnsBean {

            @SerializedName("type")
            public String type;
            @SerializedName("title")
            public String title;
            @SerializedName("previewUrl")
            public String previewUrl;
            @SerializedName("done")
            public boolean done;
            @SerializedName("dailyLearnId")
            public String dailyLearnId;
            @SerializedName("lock")
            public boolean lock;
        }
    }
}
