/*
 * Gson model of a tab function's alert settings: an integer alert type, a red-dot flag, and two
 * nested objects for number-style and target-style details, each read from its
 * function_alert_type* key.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryStudentTabFunctionTargetInfo implements Serializable {
    /**
     * Starts at -1, so an entry whose JSON lacks function_alert_type can be told apart from one
     * that sends 0.
     */
    @SerializedName("function_alert_type")
    private int function_alert_type = -1;
    /**
     * Primitive boolean, so an absent key reads as false.
     */
    @SerializedName("function_alert_type_red_dot")
    private boolean function_alert_type_red_dot;
    /**
     * The nested number and target objects are null when their keys are absent; check them before
     * reading number_info, target_info or target_image.
     */
    @SerializedName("function_alert_type_number")
    private PrimaryStudentTabFunctionNumberTypeInfo function_alert_type_number;
    @SerializedName("function_alert_type_target")
    private PrimaryStudentTabFunctionTargetTypeInfo function_alert_type_target;

    public int getFunction_alert_type() {
        return function_alert_type;
    }

    public void setFunction_alert_type(int function_alert_type) {
        this.function_alert_type = function_alert_type;
    }

    public boolean isFunction_alert_type_red_dot() {
        return function_alert_type_red_dot;
    }

    public void setFunction_alert_type_red_dot(boolean function_alert_type_red_dot) {
        this.function_alert_type_red_dot = function_alert_type_red_dot;
    }

    public PrimaryStudentTabFunctionTargetTypeInfo getFunction_alert_type_target() {
        return function_alert_type_target;
    }

    public void setFunction_alert_type_target(PrimaryStudentTabFunctionTargetTypeInfo function_alert_type_target) {
        this.function_alert_type_target = function_alert_type_target;
    }

    public PrimaryStudentTabFunctionNumberTypeInfo getFunction_alert_type_number() {
        return function_alert_type_number;
    }

    public void setFunction_alert_type_number(PrimaryStudentTabFunctionNumberTypeInfo function_alert_type_number) {
        this.function_alert_type_number = function_alert_type_number;
    }
}
