package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One grade (clazz level) of the grade list: its level code, which identifies it, and the text
 * shown for it.
 */
public class GradeItem implements Serializable {

    @SerializedName("level")
    private String level;

    @SerializedName("description")
    private String description;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
