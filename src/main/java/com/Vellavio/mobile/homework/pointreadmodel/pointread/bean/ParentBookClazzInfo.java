/*
 * Gson-mapped grade entry: term, name, a grade level kept as a string, and its publishers.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ParentBookClazzInfo implements Serializable{

    @SerializedName("term")
    public String term;
    @SerializedName("name")
    public String name;
    @SerializedName("clazz_level")
    public String clazz_level;
    @SerializedName("publisher_list")
    public List<ParentBookClazzPublishInfo> publisher_list;

}
