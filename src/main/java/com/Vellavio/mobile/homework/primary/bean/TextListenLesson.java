package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One lesson of a text-listen unit: its id (the catalog the listen list opens) and its name.
 */
public class TextListenLesson implements Serializable {

    @SerializedName("lesson_id")
    private String lesson_id;

    @SerializedName("lesson_cname")
    private String lesson_cname;

    public String getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getLesson_cname() {
        return lesson_cname;
    }

    public void setLesson_cname(String lesson_cname) {
        this.lesson_cname = lesson_cname;
    }
}
