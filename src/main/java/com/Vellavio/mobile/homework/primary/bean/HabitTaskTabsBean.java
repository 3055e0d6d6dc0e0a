/*
 * Gson mapping of a flat JSON object with result, content and parentTaskLink strings and a
 * hasStudentTaskList flag.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

public class HabitTaskTabsBean {
    @SerializedName("result")
    public String result;

    @SerializedName("content")
    public String content;

    @SerializedName("hasStudentTaskList")
    public boolean hasStudentTaskList;

    @SerializedName("parentTaskLink")
    public String parentTaskLink;

}
