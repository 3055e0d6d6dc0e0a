package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.MiddleClazzListItem;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to TeacherSearchRequest: the teacher and the classes to choose from.
 */
public class TeacherSearchResponse extends MiddleBaseResponse {

    @SerializedName("data")
    private MiddleClazzListItem clazzListItem;

    public MiddleClazzListItem getClazzListItem() {
        return clazzListItem;
    }
}
