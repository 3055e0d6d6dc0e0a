/*
 * Gson-mapped description of one action in a custom message: a display name and image, a numeric
 * type compared against the four ACTION_TYPE constants, and a target URL.
 */
package com.Vellavio.mobile.homework.library.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 自定义消息中的action信息
 */
public class ActionInfo implements Serializable {

    public static final int ACTION_TYPE_BACK = 1;
    public static final int ACTION_TYPE_CLOSE = 2;
    public static final int ACTION_TYPE_REPLAY = 3;
    public static final int ACTION_TYPE_H5 = 4;

    @SerializedName("actionName")
    public String actionName;
    @SerializedName("actionImg")
    public String actionImg;
    @SerializedName("actionType")
    public int actionType;
    @SerializedName("actionUrl")
    public String actionUrl;

}
