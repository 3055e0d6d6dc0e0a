/*
 * Badge data read from JSON: type chooses between a plain dot (TYPE_RED) and a number (TYPE_NUM),
 * and count holds that number.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

public class RedDotItem {
    
    /**
     * type：类型  -0:表示红点， 1:表示数字
     * count： 数字
     */
    public static final int TYPE_RED=0;
    public static final int TYPE_NUM=1;
    
    /**
     * Both fields start at -1, which matches neither constant, so a missing key stays recognisable
     * when the no-arg constructor runs.
     */
    @SerializedName("type")
    private int type=-1;
    
    @SerializedName("count")
    private int count=-1;

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
