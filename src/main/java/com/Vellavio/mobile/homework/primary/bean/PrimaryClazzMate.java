/*
 * Serializable classmate entry whose id and name map to the user_id and real_name keys.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryClazzMate implements Serializable {

    @SerializedName("user_id")
    private String user_id;

    @SerializedName("real_name")
    private String real_name;

    /**
     * Arguments come name first, then id, which is the reverse of the field order. Swapping them
     * at a call site silently stores the id as the name.
     */
    public PrimaryClazzMate(String mate_name, String mate_id) {
        this.real_name = mate_name;
        this.user_id = mate_id;
    }

    public String getMateId() {
        return this.user_id;
    }

    public void setMateId(String id) {
        this.user_id = id;
    }

    public void setMateName(String name) {
        this.real_name = name;
    }

    public String getMateName() {
        return this.real_name;
    }
}
