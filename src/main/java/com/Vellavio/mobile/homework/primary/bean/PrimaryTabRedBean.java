/*
 * Gson model for red_dot_map, string keys to Boolean flags; it stays an empty HashMap when the key
 * is absent.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class PrimaryTabRedBean {
    @SerializedName("red_dot_map")
    public Map<String, Boolean> mRedDotMap = new HashMap<String, Boolean>();
}
