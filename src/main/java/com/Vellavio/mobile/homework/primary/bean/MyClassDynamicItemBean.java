/*
 * Gson-mapped record of one class dynamic, with each field bound to a camelCase key by
 * @SerializedName. The setters let an entry be changed in place, for example its like state and
 * like count.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One entry of the class dynamics list: a classmate earned a medal. Others may like it.
 */
public class MyClassDynamicItemBean implements Serializable {

    /**
     * A long, so ids beyond the int range still parse. An absent key leaves 0.
     */
    @SerializedName("studentId")
    private long studentId;

    @SerializedName("studentName")
    private String studentName;

    @SerializedName("studentImgUrl")
    private String studentImgUrl;

    @SerializedName("describe")
    private String describe;

    @SerializedName("medalResultId")
    private String medalResultId;

    /**
     * likeNum and like are independent fields, and setting one does not touch the other. Code that
     * toggles like must adjust likeNum itself.
     */
    @SerializedName("likeNum")
    private int likeNum;

    @SerializedName("like")
    private boolean like;

    /**
     * A raw long exactly as the server sends it, with no conversion here. An absent key leaves 0.
     */
    @SerializedName("createAt")
    private long createAt;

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

    public String getMedalResultId() {
        return medalResultId;
    }

    public void setMedalResultId(String medalResultId) {
        this.medalResultId = medalResultId;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }
}
