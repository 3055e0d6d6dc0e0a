/*
 * Gson-mapped book entry used in both category and series lists, with subject, grade, term, names,
 * images, status, purchase and SDK details. All fields are private, so Gson fills them by
 * reflection and other code reads them through getters. Some fields have no setter and get their
 * values only from parsing.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParentBookItemInfo implements Serializable {
    @SerializedName("subject")
    private String subject;
    /**
     * Parsed as an int, unlike the string clazz_level in ParentBookClazzInfo. A JSON value that is
     * not a number makes the parse fail.
     */
    @SerializedName("clazz_level")
    private int clazz_level;
    @SerializedName("term")
    private String term;
    @SerializedName("book_id")
    private String book_id;
    @SerializedName("clazz_level_name")
    private String clazz_level_name;
    @SerializedName("book_name")
    private String book_name;
    @SerializedName("view_content")
    private String view_content;
    @SerializedName("image")
    private String image;
    @SerializedName("status")
    private String status;
    @SerializedName("cover_url")
    private String cover_url;
    @SerializedName("purchase_url")
    private String purchase_url;
    @SerializedName("end_date")
    private String end_date;
    @SerializedName("color")
    private String color;
    @SerializedName("sdk")
    private String sdk;
    @SerializedName("sdk_book_id")
    private String sdk_book_id;
    @SerializedName("subject_name")
    private String subject_name;

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    /**
     * sdk_book_id, purchase_url, end_date, status and sdk have getters only, so other code can
     * read them after parsing but not change them.
     */
    public String getSdk_book_id() {
        return sdk_book_id;
    }

    public String getPurchase_url() {
        return purchase_url;
    }

    /**
     * end_date is kept as an unparsed string.
     */
    public String getEnd_date() {
        return end_date;
    }

    public String getStatus() {
        return status;
    }

    public String getSdk() {
        return sdk;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getClazz_level() {
        return clazz_level;
    }

    public void setClazz_level(int clazz_level) {
        this.clazz_level = clazz_level;
    }

    public String getClazz_level_name() {
        return clazz_level_name;
    }

    public void setClazz_level_name(String clazz_level_name) {
        this.clazz_level_name = clazz_level_name;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getView_content() {
        return view_content;
    }

    public void setView_content(String view_content) {
        this.view_content = view_content;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }
}
