/*
 * Stored as PointReadAudioConfig.unitResource while the unit is read. total_index is its own field
 * and is not computed from pic_listen_list, so the two can differ.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The pages of the unit being read, with its names and page count.
 */
public class ParentPointReadUnitResourceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String unit_id;
    public String unit_cname;
    public String unit_ename;
    public int total_index;
    public boolean follow_read_support;
    public List<ParentPointReadPageDetailInfo> pic_listen_list;

    public List<ParentPointReadPageDetailInfo> getPic_listen_list() {
        return pic_listen_list;
    }

    public int getTotal_index() {
        return total_index;
    }

    public String getUnit_cname() {
        return unit_cname;
    }
}
