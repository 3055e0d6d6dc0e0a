package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One school of a county's school list. sort_letters is not sent by the server: the school list
 * fills it with the name's spelling to sort and index the rows.
 */
public class SchoolItem implements Serializable {

    @SerializedName("school_id")
    private long school_id;

    @SerializedName("school_name")
    private String school_name;

    private String sort_letters;

    public long getSchool_id() {
        return school_id;
    }

    public void setSchool_id(long school_id) {
        this.school_id = school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getSort_letters() {
        return sort_letters;
    }

    public void setSort_letters(String sort_letters) {
        this.sort_letters = sort_letters;
    }
}
