/*
 * Gson-mapped pair of publisher id and publisher name.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParentBookClazzPublishInfo implements Serializable{

    @SerializedName("publisher_id")
    public String publisher_id;
    @SerializedName("publisher_name")
    public String publisher_name;
}
