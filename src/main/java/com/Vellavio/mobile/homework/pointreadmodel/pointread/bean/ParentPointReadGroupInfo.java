/*
 * Holds one directory group with its units and pay status. ParentPointReadBook.getAllUnitIds uses
 * group_cname as the heading for each unit in group_info_list. expaned is transient, so it is not
 * serialized and reads back as false, meaning collapsed.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group of units in a point-read book's directory.
 */
public class ParentPointReadGroupInfo implements Serializable {

    /**
     * A fixed id keeps serialized groups readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    public String group_id;
    public String group_cname;
    public List<ParentPointReadUnitInfo> group_info_list;
    public String pay_status;
    /** Whether the group's units are shown in the directory. */
    public transient boolean expaned;

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_cname() {
        return group_cname;
    }

    public List<ParentPointReadUnitInfo> getGroup_info_list() {
        return group_info_list;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public boolean isExpaned() {
        return expaned;
    }

    public void setExpaned(boolean expaned) {
        this.expaned = expaned;
    }
}
