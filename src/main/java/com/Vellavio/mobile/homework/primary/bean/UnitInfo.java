/*
 * Serializable unit record with unit_cname, unit_ename, unit_id, group_cname, group_ename, a rank,
 * its LessonInfo list, a read flag and piclisten_url, all behind plain getters and setters.
 * Nothing here links hasRead to the lessons in lesson_list; callers must keep the flag in step
 * with them through setHasRead.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UnitInfo implements Serializable{

    /**
     * Fixed at 1 so serialized instances stay readable after compatible changes; every LessonInfo
     * in the list must also be serializable for writing to succeed.
     */
    private static final long serialVersionUID = 1L;
    
    private String unit_cname;
    private String unit_ename;
    
    private String unit_id;
    private String group_cname;
    private String group_ename;
    private int rank;
    
    /**
     * Starts empty rather than null; getLesson_list hands out this live list, while setLesson_list
     * replaces it and accepts null.
     */
    private List<LessonInfo> lesson_list = new ArrayList<LessonInfo>();//存放对应关联关系的 lession 对象
    
    /**
     * Starts false and changes only through setHasRead.
     */
    private boolean hasRead = false;//标识该 unit 下是否都读过单词了
    
    private String piclisten_url;

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }
    
    public String getUnit_cname() {
        return unit_cname;
    }

    public void setUnit_cname(String unit_cname) {
        this.unit_cname = unit_cname;
    }

    public String getUnit_ename() {
        return unit_ename;
    }

    public void setUnit_ename(String unit_ename) {
        this.unit_ename = unit_ename;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }
    public String getGroup_cname() {
        return group_cname;
    }

    public void setGroup_cname(String group_cname) {
        this.group_cname = group_cname;
    }

    public String getGroup_ename() {
        return group_ename;
    }

    public void setGroup_ename(String group_ename) {
        this.group_ename = group_ename;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public List<LessonInfo> getLesson_list() {
        return lesson_list;
    }

    public void setLesson_list(List<LessonInfo> lesson_list) {
        this.lesson_list = lesson_list;
    }
    
    public String getPiclisten_url() {
        return piclisten_url;
    }

    public void setPiclisten_url(String piclisten_url) {
        this.piclisten_url = piclisten_url;
    }
}
