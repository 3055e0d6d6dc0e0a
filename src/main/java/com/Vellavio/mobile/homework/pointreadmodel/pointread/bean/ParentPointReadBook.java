package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A point-read book with its directory (units, or groups of units when group_flag is set).
 */
public class ParentPointReadBook implements Serializable {

    private static final long serialVersionUID = 1L;

    public String book_id;
    public String book_cname;
    public String subject;
    public String purchase_url;
    public String status;
    public int clazz_level;
    public boolean group_flag;
    public boolean has_word_list;
    public boolean has_chinese_word_list;
    public List<ParentPointReadUnitInfo> unit_list;
    public List<ParentPointReadGroupInfo> group_list;
    public String cover_url;
    /** The shelf's last tile, which adds books, rather than a book. */
    public transient boolean isAddIcon;

    public String getBook_id() {
        return book_id;
    }

    public String getBook_cname() {
        return book_cname;
    }

    public String getSubject() {
        return subject;
    }

    public String getPurchase_url() {
        return purchase_url;
    }

    public String getStatus() {
        return status;
    }

    public int getClazz_level() {
        return clazz_level;
    }

    public boolean isGroup_flag() {
        return group_flag;
    }

    public List<ParentPointReadUnitInfo> getUnit_list() {
        return unit_list;
    }

    public List<ParentPointReadGroupInfo> getGroup_list() {
        return group_list;
    }

    /**
     * The ids of all units in directory order. For each id, titles gets the heading it stands
     * under (the group's name, or the unit's own), names the unit's name and tags its pay status.
     */
    public ArrayList<String> getAllUnitIds(ArrayList<String> titles, ArrayList<String> names, ArrayList<String> tags) {
        ArrayList<String> ids = new ArrayList<String>();
        if (group_flag) {
            if (group_list != null) {
                for (ParentPointReadGroupInfo group : group_list) {
                    if (group != null && group.group_info_list != null) {
                        for (ParentPointReadUnitInfo unit : group.group_info_list) {
                            if (unit != null) {
                                ids.add(unit.unit_id);
                                titles.add(group.group_cname);
                                names.add(unit.unit_cname);
                                tags.add(unit.pay_status);
                            }
                        }
                    }
                }
            }
        } else if (unit_list != null) {
            for (ParentPointReadUnitInfo unit : unit_list) {
                if (unit != null) {
                    ids.add(unit.unit_id);
                    titles.add(unit.unit_cname);
                    names.add(unit.unit_cname);
                    tags.add(unit.pay_status);
                }
            }
        }
        return ids;
    }
}
