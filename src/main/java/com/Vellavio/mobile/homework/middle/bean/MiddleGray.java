package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The gray-release switches of the Learn page: MSIntegral_Mall == 1 opens the points mall.
 */
public class MiddleGray implements Serializable {

    @SerializedName("MSIntegral_Mall")
    private int MSIntegral_Mall;

    public int getMSIntegral_Mall() {
        return MSIntegral_Mall;
    }
}
