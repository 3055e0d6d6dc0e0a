/*
 * Holds one page of a like-list response as parsed by Gson. The @SerializedName annotations map
 * JSON keys such as todayLikeNum and likes onto private fields, which are read back through plain
 * getters and setters. The paging fields totalSize, pageCount and pageNum travel beside the item
 * list, and Serializable lets an instance be passed whole wherever Java serialization is used.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyThumbUpListData implements Serializable{

    @SerializedName("result")
    private String result;
    @SerializedName("todayLikeNum")
    private int todayLikeNum;
    @SerializedName("allLikeNum")
    private int allLikeNum;
    /**
     * This field has no initializer, so Gson leaves it null when the key is absent. Callers must
     * check it before iterating, because nothing here defaults it to an empty list.
     */
    @SerializedName("likes")
    private List<MyThumbUpItemBean> likes;

    @SerializedName("totalSize")
    private int totalSize;
    @SerializedName("pageCount")
    private int pageCount;
    @SerializedName("pageNum")
    private int pageNum;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getTodayLikeNum() {
        return todayLikeNum;
    }

    public void setTodayLikeNum(int todayLikeNum) {
        this.todayLikeNum = todayLikeNum;
    }

    public int getAllLikeNum() {
        return allLikeNum;
    }

    public void setAllLikeNum(int allLikeNum) {
        this.allLikeNum = allLikeNum;
    }

    public List<MyThumbUpItemBean> getLikes() {
        return likes;
    }

    public void setLikes(List<MyThumbUpItemBean> likes) {
        this.likes = likes;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
