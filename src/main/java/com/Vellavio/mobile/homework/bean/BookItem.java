/*
 * Read-only record of one textbook's catalogue data: id, subject, type, class levels, term,
 * publisher, names, latest version, color and view content. Every field is set once by the
 * constructor and there are no setters, so changed data needs a new instance.
 */
package com.Vellavio.mobile.homework.bean;

public class BookItem {

    private String book_id;
    private String subject;
    private int book_type;
    private int clazz_level;
    private int start_clazz_level;
    private int term;
    private String press;
    private String cname;
    private String ename;
    private String latest_version;
    private String color;
    private String view_content;
    private String book_cname;
    private String book_ename;

    /**
     * Arguments are assigned positionally to fields of the same names; several neighbours share a
     * type, such as the four ints after book_type and the runs of Strings, so swapped arguments
     * compile without error.
     */
    public BookItem(String book_id, String subject, int book_type, int clazz_level, int start_clazz_level, int term,
                    String press, String cname, String ename, String latest_version, String color, String view_content, String book_cname, String book_ename) {
        this.book_id = book_id;
        this.subject = subject;
        this.book_type = book_type;
        this.clazz_level = clazz_level;
        this.start_clazz_level = start_clazz_level;
        this.term = term;
        this.press = press;
        this.cname = cname;
        this.ename = ename;
        this.latest_version = latest_version;
        this.color = color;
        this.view_content = view_content;
        this.book_cname = book_cname;
        this.book_ename = book_ename;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getSubject() {
        return subject;
    }

    public int getBook_type() {
        return book_type;
    }

    /**
     * Returns clazz_level, the same value as getClazz_level.
     */
    public int getClass_level() {
        return clazz_level;
    }

    /**
     * Returns start_clazz_level, the same value as getStart_clazz_level.
     */
    public int getStart_class_level() {
        return start_clazz_level;
    }

    public int getTerm() {
        return term;
    }

    public String getPress() {
        return press;
    }

    public String getCname() {
        return cname;
    }

    public String getEname() {
        return ename;
    }

    public String getLatest_version() {
        return latest_version;
    }

    public String getColor() {
        return color;
    }

    public String getView_content() {
        return view_content;
    }

    /**
     * Duplicate of getClass_level; both read the one field.
     */
    public int getClazz_level() {
        return clazz_level;
    }

    public int getStart_clazz_level() {
        return start_clazz_level;
    }

    public String getBook_cname() {
        return book_cname;
    }

    public String getBook_ename() {
        return book_ename;
    }
}
