/*
 * Wraps the school_list array from JSON as SchoolItem objects. It starts as an empty list, so a
 * missing key gives an empty list.
 */
package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchoolListItem implements Serializable {

    @SerializedName("school_list")
    private List<SchoolItem> school_list = new ArrayList<SchoolItem>();
    
    public List<SchoolItem> getSchool_list() {
        return school_list;
    }

    public void setSchool_list(List<SchoolItem> school_list) {
        this.school_list = school_list;
    }

}
