/*
 * Holds one workbook entry (id, title, short alias and cover) together with list state: two
 * separate selection flags, an int type, a local flag and a raw string. Every field is read and
 * written through its own getter and setter, and no method checks or derives values.
 */
package com.Vellavio.mobile.homework.primary.bean;

public class AssistantBook {
    private String workbook_id;
    private String workbook_title;//封面标题
    private String workbook_alias;//封面简称
    private String workbook_cover;//封面图标
    /**
     * isSelect and isSele are independent fields, so setting one never changes the other.
     */
    private boolean isSelect = false;//选择 完成

    /**
     * Any int is accepted; nothing here limits it to the two kinds the comment names.
     */
    private int type;//类型 普通 加号
    private boolean isLocal;//是否本地

    /**
     * Stored as given; no method here parses it or keeps it in step with the other fields.
     */
    private String rawData;

    private boolean isSele;

    /**
     * Leaves every string null, both booleans false and type 0.
     */
    public AssistantBook() {
    }

    /**
     * Sets only the four workbook strings; type, the flags and rawData keep their defaults of 0,
     * false and null.
     */
    public AssistantBook(String workbook_id, String workbook_title, String workbook_alias, String workbook_cover) {
        this.workbook_id = workbook_id;
        this.workbook_title = workbook_title;
        this.workbook_alias = workbook_alias;
        this.workbook_cover = workbook_cover;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public boolean isSele() {
        return isSele;
    }

    public void setSele(boolean sele) {
        isSele = sele;
    }

    public String getWorkbook_id() {
        return workbook_id;
    }

    public void setWorkbook_id(String workbook_id) {
        this.workbook_id = workbook_id;
    }

    public String getWorkbook_title() {
        return workbook_title;
    }

    public void setWorkbook_title(String workbook_title) {
        this.workbook_title = workbook_title;
    }

    public String getWorkbook_alias() {
        return workbook_alias;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWorkbook_alias(String workbook_alias) {
        this.workbook_alias = workbook_alias;
    }

    public String getWorkbook_cover() {
        return workbook_cover;
    }

    public void setWorkbook_cover(String workbook_cover) {
        this.workbook_cover = workbook_cover;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
