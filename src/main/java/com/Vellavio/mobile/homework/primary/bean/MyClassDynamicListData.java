/*
 * Gson-mapped page of class dynamics. pageNum and pageCount default to 0 when their keys are
 * missing, and clazzDynamics to null.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * One page of the class dynamics list.
 */
public class MyClassDynamicListData implements Serializable {

    /**
     * Null, not an empty list, when clazzDynamics is absent, so an empty page can arrive as null.
     */
    @SerializedName("clazzDynamics")
    private List<MyClassDynamicItemBean> clazzDynamics;

    @SerializedName("pageNum")
    private int pageNum;

    @SerializedName("pageCount")
    private int pageCount;

    public List<MyClassDynamicItemBean> getClazzDynamics() {
        return clazzDynamics;
    }

    public void setClazzDynamics(List<MyClassDynamicItemBean> clazzDynamics) {
        this.clazzDynamics = clazzDynamics;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
