/*
 * Gson model that pairs a number_info string with a target_image string, each behind a getter and
 * setter.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryStudentTabFunctionNumberTypeInfo implements Serializable {
    @SerializedName("number_info")
    private String number_info;
    @SerializedName("target_image")
    private String target_image;

    public String getNumber_info() {
        return number_info;
    }

    public void setNumber_info(String number_info) {
        this.number_info = number_info;
    }

    public String getTarget_image() {
        return target_image;
    }

    /**
     * The parameter name differs from the field, but the value is stored in target_image.
     */
    public void setTarget_image(String pr_context) {
        this.target_image = pr_context;
    }
}
