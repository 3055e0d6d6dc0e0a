/*
 * Gson-mapped reply about classmates' progress: a result string, one record under userData and a
 * list of records under content.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassmatesProgressBean {

    @SerializedName("result")
    public String result;
    @SerializedName("userData")
    public UserDataBean userData;

    @SerializedName("content")
    public List<ContentBean> content;

    /**
     * UserDataBean and ContentBean declare the same six fields but are separate types. A record of
     * one kind cannot be assigned to the other without copying field by field.
     */
    public static class UserDataBean {
        @SerializedName("studentId")
        public long studentId;
        @SerializedName("studentName")
        public String studentName;
        @SerializedName("holdOnDays")
        public int holdOnDays;
        @SerializedName("stuPic")
        public String stuPic;
        @SerializedName("likes")
        public int likes;
        @SerializedName("makeUpDays")
        public int makeUpDays;
    }

    /**
     * Static nested, so it is created without any outer instance. A key absent from the JSON
     * leaves its field at 0 or null.
     */
    public static class ContentBean {
        @SerializedName("studentId")
        public long studentId;
        @SerializedName("studentName")
        public String studentName;
        @SerializedName("holdOnDays")
        public int holdOnDays;
        @SerializedName("stuPic")
        public String stuPic;
        @SerializedName("likes")
        public int likes;
        @SerializedName("makeUpDays")
        public int makeUpDays;
    }
}
