/*
 * Gson model of one function entry on the tab: image, URL, name, type string, a special marker,
 * and a nested target object that holds its alert settings.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryStudentTabFunctionItem implements Serializable {
    /**
     * Explicit no-arg constructor. Gson calls it, so the field initializers run, and that is what
     * gives function_special its -1 default.
     */
    public PrimaryStudentTabFunctionItem() {

    }

    /**
     * -1 stands for a key absent from the JSON. Any value sent, including 0, replaces it, so
     * callers can tell an unsent marker from a sent 0.
     */
    @SerializedName("function_special")
    private int function_special = -1;
    @SerializedName("function_image")
    private String function_image;
    @SerializedName("function_url")
    private String function_url;
    @SerializedName("function_name")
    private String function_name;
    @SerializedName("function_type")
    private String function_type;
    /**
     * Null when function_target is absent, so callers must null-check it before reading its alert
     * settings.
     */
    @SerializedName("function_target")
    private PrimaryStudentTabFunctionTargetInfo function_target;

    public int getFunction_special() {
        return function_special;
    }

    public void setFunction_special(int function_special) {
        this.function_special = function_special;
    }

    public String getFunction_image() {
        return function_image;
    }

    public void setFunction_image(String function_image) {
        this.function_image = function_image;
    }

    public String getFunction_url() {
        return function_url;
    }

    public void setFunction_url(String function_url) {
        this.function_url = function_url;
    }

    public String getFunction_name() {
        return function_name;
    }

    public void setFunction_name(String function_name) {
        this.function_name = function_name;
    }

    public String getFunction_type() {
        return function_type;
    }

    public void setFunction_type(String function_type) {
        this.function_type = function_type;
    }

    public PrimaryStudentTabFunctionTargetInfo getFunction_target() {
        return function_target;
    }

    public void setFunction_target(PrimaryStudentTabFunctionTargetInfo function_target) {
        this.function_target = function_target;
    }
}
