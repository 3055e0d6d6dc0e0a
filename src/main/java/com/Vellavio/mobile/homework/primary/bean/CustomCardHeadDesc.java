/*
 * Gson-mapped name and value pair; keys absent from the JSON leave the empty defaults.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomCardHeadDesc implements Serializable {
    @SerializedName("name")
    public String name = "";
    @SerializedName("value")
    public String value = "";
}
