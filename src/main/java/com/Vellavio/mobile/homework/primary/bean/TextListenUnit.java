/*
 * Serializable listening unit holding unit_cname, unit_id, its TextListenLesson list and a flag
 * for whether the unit is shown expanded.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TextListenUnit implements Serializable{

    private static final long serialVersionUID = -2333616513677189465L;
    
    private String unit_cname;
    
    private String unit_id;
    
    /**
     * Starts as an empty list, so getLesson_list is non-null unless setLesson_list(null) is
     * called; the getter returns this same list, so edits through it change the unit.
     */
    private List<TextListenLesson> lesson_list = new ArrayList<TextListenLesson>();//存放对应关联关系的 lession 对象
    
    /**
     * Starts false and is changed only by setExpaned.
     */
    private boolean expaned = false;//标识  unit 是否展开

    public String getUnit_cname() {
        return unit_cname;
    }

    public void setUnit_cname(String unit_cname) {
        this.unit_cname = unit_cname;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public List<TextListenLesson> getLesson_list() {
        return lesson_list;
    }

    public void setLesson_list(List<TextListenLesson> lesson_list) {
        this.lesson_list = lesson_list;
    }

    public boolean isExpaned() {
        return expaned;
    }

    public void setExpaned(boolean expaned) {
        this.expaned = expaned;
    }
}
