/*
 * Gson-mapped bean of four fields bound to camelCase keys, with plain accessors. It uses the same
 * studentId, studentName, studentImgUrl and describe keys as the class dynamic and visiting beans,
 * but has no like or time fields.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One classmate who liked the student's medal.
 */
public class MyThumbUpItemBean implements Serializable {

    /**
     * A long, so large ids still parse. An absent key leaves 0.
     */
    @SerializedName("studentId")
    private long studentId;

    @SerializedName("studentName")
    private String studentName;

    @SerializedName("studentImgUrl")
    private String studentImgUrl;

    @SerializedName("describe")
    private String describe;

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentImgUrl() {
        return studentImgUrl;
    }

    public void setStudentImgUrl(String studentImgUrl) {
        this.studentImgUrl = studentImgUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
