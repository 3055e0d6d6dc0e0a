/*
 * Holds one page of a visit-list response parsed by Gson, in the same shape as the like-list data:
 * two visit counters, the visitList items and the paging fields totalSize, pageCount and pageNum,
 * each behind a getter and a setter. The JSON key names come from @SerializedName, so renaming a
 * Java field does not change which key is read.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyVisitListData implements Serializable{

    @SerializedName("result")
    private String result;
    @SerializedName("todayVisitNum")
    private int todayVisitNum;
    @SerializedName("allVisitNum")
    private int allVisitNum;
    /**
     * This field has no initializer, so a response without the visitList key leaves it null rather
     * than empty. Guard against null before looping over the MyVisitingItemBean elements.
     */
    @SerializedName("visitList")
    private List<MyVisitingItemBean> visitList;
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

    public int getTodayVisitNum() {
        return todayVisitNum;
    }

    public void setTodayVisitNum(int todayVisitNum) {
        this.todayVisitNum = todayVisitNum;
    }

    public int getAllVisitNum() {
        return allVisitNum;
    }

    public void setAllVisitNum(int allVisitNum) {
        this.allVisitNum = allVisitNum;
    }

    public List<MyVisitingItemBean> getVisitList() {
        return visitList;
    }

    public void setVisitList(List<MyVisitingItemBean> visitList) {
        this.visitList = visitList;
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
