/*
 * Gson model of one page of habit tasks: a result string, paging figures and one ContentBean per
 * task with its status, progress, schedule and publisher.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 习惯养成任务
 */
public class HabitListBean {

    /**
     * result : success
     * elementSize : 3
     * pageSize : 1
     */

    @SerializedName("result")
    public String result;
    @SerializedName("elementSize")
    public int elementSize;
    @SerializedName("pageSize")
    public int pageSize;
    @SerializedName("content")
    public List<ContentBean> content;

    public static class ContentBean {
        /**
         * taskName : 习惯养成任务列表1
         * taskId : ZgMVaxds5FFCx60o
         * statusDesc : 进行中
         * finishDays : 2
         * isGotoDo : true
         * statusName : doing
         * templateType : 2
         * currentDay : 2
         * repeat : [1,2,3,4,5,6,7]
         * repeatStr : 每周
         * totalDays : 8
         * createAt : 1555390259000
         */

        @SerializedName("taskName")
        public String taskName;
        @SerializedName("taskId")
        public String taskId;
        @SerializedName("statusDesc")
        public String statusDesc;
        @SerializedName("finishDays")
        public int finishDays;
        @SerializedName("isGotoDo")
        public boolean isGotoDo;
        @SerializedName("statusName")
        public String statusName;
        /**
         * Declared as a String even though the sample shows a number. Gson reads a JSON number
         * into a String field as its text, for example "2".
         */
        @SerializedName("templateType")
        public String templateType;
        @SerializedName("currentDay")
        public long currentDay;
        @SerializedName("repeat")
        public List<Integer> repeat;
        /**
         * Defaults to "" so it is non-null when the key is missing; the other string fields stay
         * null in that case.
         */
        @SerializedName("repeatStr")
        public String repeatStr = "";
        @SerializedName("totalDays")
        public int totalDays;
        @SerializedName("createAt")
        public long createAt;
        @SerializedName("publishTeacher")
        public String publishTeacher;
    }
}
