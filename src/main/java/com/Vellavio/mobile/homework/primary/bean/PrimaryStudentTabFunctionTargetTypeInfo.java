/*
 * Gson model holding a target_info string and a target_image string, each behind a getter and
 * setter.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryStudentTabFunctionTargetTypeInfo implements Serializable {

    @SerializedName("target_info")
    private String target_info;
    /**
     * Same JSON key as in PrimaryStudentTabFunctionNumberTypeInfo, but a separate field in a
     * separate class.
     */
    @SerializedName("target_image")
    private String target_image;


    public String getTarget_info() {
        return target_info;
    }

    public void setTarget_info(String target_info) {
        this.target_info = target_info;
    }

    public String getTarget_image() {
        return target_image;
    }

    public void setTarget_image(String target_image) {
        this.target_image = target_image;
    }
}
