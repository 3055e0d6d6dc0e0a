/*
 * Names a group of UnitInfo units and keeps one piece of mutable state, whether the group is
 * expanded. The name and the list are fixed at construction.
 */
package com.Vellavio.mobile.homework.bean;

import com.Vellavio.mobile.homework.primary.bean.UnitInfo;

import java.io.Serializable;
import java.util.List;

public class ListenGroup implements Serializable {

    private String group_cname;

    private List<UnitInfo> group_info_list;

    public ListenGroup(String group_cname, List<UnitInfo> group_info_list) {
        super();
        this.group_cname = group_cname;
        this.group_info_list = group_info_list;
    }

    public String getGroup_cname() {
        return group_cname;
    }

    public List<UnitInfo> getGroup_info_list() {
        return group_info_list;
    }

    /**
     * Starts false for every new group and changes only through setExpaned.
     */
    private boolean isExpaned = false;

    public boolean isExpaned() {
        return isExpaned;
    }

    public void setExpaned(boolean isExpaned) {
        this.isExpaned = isExpaned;
    }
}
