/*
 * Describes one listening book: subject, id, Chinese and English names, class level, display text
 * and color, plus a list of UnitInfo units and a list of ListenGroup entries that each hold their
 * own units, with group_flag and is_piclisten as flags. The constructor sets every instance field
 * once, and there are no setters, so fields are only read afterwards. Both lists are kept as the
 * references passed in and may be null.
 */
package com.Vellavio.mobile.homework.bean;

import com.Vellavio.mobile.homework.primary.bean.UnitInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * ClassName: ListenBook
 * Function: 1.0作业听力册对应的数据bean.
 */
public class ListenBook implements Serializable {

    private static final long serialVersionUID = 8345708416505620704L;

    private String subject;

    private String book_id;

    private String book_cname;

    private String book_ename;

    private int clazz_level;

    private boolean group_flag;

    private List<ListenGroup> group_list;

    private List<UnitInfo> unit_list;

    private boolean is_piclisten;
    
    private String view_content;
    

    private String color;
    
    /**
     * Argument order differs from field order: view_content and color come right after
     * clazz_level, and unit_list comes before group_list. Callers must follow this order.
     */
    public ListenBook(String subject, String book_id, String book_cname, String book_ename, int clazz_level,
            String view_content, String color, boolean group_flag, List<UnitInfo> unit_list,
            List<ListenGroup> group_list, boolean is_piclisten) {
        super();
        this.subject = subject;
        this.book_id = book_id;
        this.book_cname = book_cname;
        this.book_ename = book_ename;
        this.clazz_level = clazz_level;
        this.view_content = view_content;
        this.color  = color;
        this.group_flag = group_flag;
        this.unit_list = unit_list;
        this.group_list = group_list;
        this.is_piclisten = is_piclisten;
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
     * Static accessor for the fixed serialVersionUID, so it needs no instance.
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
}
