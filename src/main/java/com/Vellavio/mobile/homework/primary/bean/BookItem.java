/*
 * Carries one textbook's catalogue data: id, subject, type, grade range, term, publisher, short
 * and full names in two languages, data package version and display values. All fields are private
 * and set only by the single constructor, and the class offers getters but no setters. As a
 * result, no method here changes a value after construction.
 */
package com.Vellavio.mobile.homework.primary.bean;

public class BookItem {

    private String book_id;			// 书本id
    private String subject;			// 科目
    private int book_type;	        // 书本类型
    private int clazz_level;	    // 年级
    private int start_clazz_level;	// 起始年级
    private int term;				// 学期
    private String press;			// 出版社
    private String cname;			// 书本中文名称
    private String ename;			// 书本英文名称
    private String latest_version;	// 数据包版本
    private String color;			// 书本颜色
    private String view_content;	// 书本边缩写
    private String book_cname;		// 全称中文
    private String book_ename;		// 全称英文

    /**
     * Takes 14 values in field order. Neighbouring arguments often share a type, for example cname
     * and ename or book_cname and book_ename, so swapped arguments compile without error and are
     * stored in the wrong fields.
     */
    public BookItem(String book_id, String subject, int book_type,
                    int clazz_level, int start_clazz_level, int term,
                    String press, String cname, String ename, String latest_version,
                    String color, String view_content, String book_cname, String book_ename)
    {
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
     * getClass_level and getClazz_level return the same field, as do getStart_class_level and
     * getStart_clazz_level, so either spelling gives the same value.
     */
    public int getClass_level() {
        return clazz_level;
    }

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

    /**
     * The version is kept as text, so String comparison is lexical: "10".compareTo("9") is
     * negative, putting 10 before 9.
     */
    public String getLatest_version() {
        return latest_version;
    }

    public String getColor() {
        return color;
    }

    public String getView_content() {
        return view_content;
    }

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
