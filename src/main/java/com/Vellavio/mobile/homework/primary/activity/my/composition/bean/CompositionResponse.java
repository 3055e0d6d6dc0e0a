/*
 * Gson wrapper whose data the activity shows only when both the wrapper and data are non-null; the
 * whole object becomes the header row.
 */
package com.Vellavio.mobile.homework.primary.activity.my.composition.bean;

import com.google.gson.annotations.SerializedName;

public class CompositionResponse {
    @SerializedName("result")
    public String result;
    @SerializedName("data")
    public HomeworkDetail data;
}
