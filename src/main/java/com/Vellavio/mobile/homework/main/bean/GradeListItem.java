/*
 * Wraps the clazz_level_list array from JSON as GradeItem objects. The list starts empty, so
 * getGrade_list returns an empty list, not null, when the key is absent.
 */
package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GradeListItem implements Serializable {

    @SerializedName("clazz_level_list")
    private List<GradeItem> grade_list = new ArrayList<GradeItem>();

    public List<GradeItem> getGrade_list() {
        return grade_list;
    }

    public void setGrade_list(List<GradeItem> grade_list) {
        this.grade_list = grade_list;
    }
}
