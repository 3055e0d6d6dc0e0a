/*
 * Serializable description of a listen book, filled through a single constructor; only cover_url
 * has a setter. Its units are held either directly in unit_list or inside the groups of
 * group_list, and group_flag chooses which one applies. getAllUnitIds flattens the chosen
 * structure into a list of unit ids and a matching list of display names.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListenBook implements Serializable {

    private static final long serialVersionUID = 8345708416505620704L;

    private String subject;
    private String book_id;
    private String book_cname;
    private String book_ename;
    private String view_content;
    private String color;
    private int clazz_level;
    /**
     * When true, units are read from group_list; when false, from unit_list.
     */
    private boolean group_flag;
    private List<UnitInfo> unit_list;
    private List<ListenGroup> group_list;
    private boolean is_piclisten;
    private String cover_url;

    public ListenBook(String subject, String book_id, String book_cname, String book_ename, int clazz_level,
            String view_content, String color, boolean group_flag, List<UnitInfo> unit_list,
            List<ListenGroup> group_list, boolean is_piclisten, String cover_url) {
        this.subject = subject;
        this.book_id = book_id;
        this.book_cname = book_cname;
        this.book_ename = book_ename;
        this.clazz_level = clazz_level;
        this.view_content = view_content;
        this.color = color;
        this.group_flag = group_flag;
        this.unit_list = unit_list;
        this.group_list = group_list;
        this.is_piclisten = is_piclisten;
        this.cover_url = cover_url;
    }

    public String getView_content() {
        return view_content;
    }

    public String getColor() {
        return color;
    }

    public String getSubject() {
        return subject;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getBook_cname() {
        return book_cname;
    }

    public String getBook_ename() {
        return book_ename;
    }

    public int getClazz_level() {
        return clazz_level;
    }

    public boolean isGroup_flag() {
        return group_flag;
    }

    /**
     * Static accessor for the serialization version constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public List<UnitInfo> getUnit_list() {
        return unit_list;
    }

    public List<ListenGroup> getGroup_list() {
        return group_list;
    }

    public boolean isIs_piclisten() {
        return is_piclisten;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }


    /**
     * tempList is an output parameter and must be non-null. It receives one name per returned id,
     * in the same order, added after whatever it already holds. Null lists, groups and units are
     * skipped at every level, so missing data gives a shorter or empty result rather than an
     * exception.
     */
    public ArrayList<String> getAllUnitIds(ArrayList<String> tempList) {

        ArrayList<String> res = new ArrayList<String>();

        if (group_flag) {
            if (getGroup_list() != null) {
                for (ListenGroup g : getGroup_list()) {
                    if (g != null) {
                        List<UnitInfo> l = g.getGroup_info_list();
                        if (l != null) {
                            for (UnitInfo u : l) {
                                if (u != null) {
                                    res.add(u.getUnit_id());
                                    // Grouped mode pairs each unit id with its group's name. A
                                    // group "A" with units u1 and u2 yields ids [u1, u2] and names
                                    // ["A", "A"].
                                    tempList.add(g.getGroup_cname());
                                }
                            }
                        }
                    }
                }
            }
        } else {
            if (unit_list != null) {
                for (UnitInfo u : unit_list) {
                    if (u != null) {
                        res.add(u.getUnit_id());
                        // Flat mode pairs each id with the unit's own name.
                        tempList.add(u.getUnit_cname());
                    }
                }
            }
        }
        return res;
    }
}
