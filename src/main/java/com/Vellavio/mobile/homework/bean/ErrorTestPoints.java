/*
 * Gson model of a student's error test point summary: two counts and a list of ErrorTestPointItem
 * groups. Each field is filled from the JSON key named in its SerializedName.
 */
package com.Vellavio.mobile.homework.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The student's error test points of the older screens: the totals and the points grouped by date.
 */
public class ErrorTestPoints implements Serializable {

    /**
     * If the key is missing from the JSON, the int counts stay at 0.
     */
    @SerializedName("total_count")
    private int total_count;

    @SerializedName("total_error_count")
    private int total_error_count;

    /**
     * Stays null when the JSON has no such key. The getter returns the stored list as it is, so
     * callers must handle null.
     */
    @SerializedName("error_points_result")
    private List<ErrorTestPointItem> error_points_result;

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getTotal_error_count() {
        return total_error_count;
    }

    public void setTotal_error_count(int total_error_count) {
        this.total_error_count = total_error_count;
    }

    public List<ErrorTestPointItem> getError_points_result() {
        return error_points_result;
    }

    public void setError_points_result(List<ErrorTestPointItem> error_points_result) {
        this.error_points_result = error_points_result;
    }
}
