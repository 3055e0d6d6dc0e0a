/*
 * Holds one listening practice record: workbook, catalog and content ids, a title, a start page,
 * an audio URI with its duration, two lists of catalog strings and a finished flag. It is a
 * Serializable holder with one getter and one setter per field and no logic. Values pass in and
 * out unchanged, so whoever fills it decides their format.
 */
package com.Vellavio.mobile.homework.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * ClassName: LastListenCatalog
 * Function: 听力cai练习最新听单元对应的bean.
 */
public class LastListenCatalog implements Serializable {

    private String workbook_title;             

    private String content_start_page;
    
    private String content_wave_uri;
    
    /**
     * Both catalog lists start as empty ArrayLists, so their getters return a non-null list until
     * a setter replaces it. Each getter returns the stored list itself, so adding to the result
     * changes this object.
     */
    private List<String> workbook_catalog = new ArrayList<String>();
    
    private List<String> content_catalog = new ArrayList<String>();
    
    /**
     * The flag starts false and the wave duration starts at 0 until they are set. The String
     * fields stay null until their setters run.
     */
    private boolean workbook_homework_finished;
    
    private int content_wave_duration;
    
    private String workbook_id;
    
    private String workbook_catalog_id;
    
    private String workbook_content_id;

    public String getWorkbook_title() {
        return workbook_title;
    }

    public void setWorkbook_title(String workbook_title) {
        this.workbook_title = workbook_title;
    }

    public String getContent_start_page() {
        return content_start_page;
    }

    public void setContent_start_page(String content_start_page) {
        this.content_start_page = content_start_page;
    }

    public String getContent_wave_uri() {
        return content_wave_uri;
    }

    public void setContent_wave_uri(String content_wave_uri) {
        this.content_wave_uri = content_wave_uri;
    }

    public List<String> getWorkbook_catalog() {
        return workbook_catalog;
    }

    /**
     * Stores the caller's list reference as given, null included, in place of the empty default.
     */
    public void setWorkbook_catalog(List<String> workbook_catalog) {
        this.workbook_catalog = workbook_catalog;
    }

    public List<String> getContent_catalog() {
        return content_catalog;
    }

    public void setContent_catalog(List<String> content_catalog) {
        this.content_catalog = content_catalog;
    }

    public boolean isWorkbook_homework_finished() {
        return workbook_homework_finished;
    }

    public void setWorkbook_homework_finished(boolean workbook_homework_finished) {
        this.workbook_homework_finished = workbook_homework_finished;
    }

    public int getContent_wave_duration() {
        return content_wave_duration;
    }

    public void setContent_wave_duration(int content_wave_duration) {
        this.content_wave_duration = content_wave_duration;
    }

    public String getWorkbook_id() {
        return workbook_id;
    }

    public void setWorkbook_id(String workbook_id) {
        this.workbook_id = workbook_id;
    }

    public String getWorkbook_catalog_id() {
        return workbook_catalog_id;
    }

    public void setWorkbook_catalog_id(String workbook_catalog_id) {
        this.workbook_catalog_id = workbook_catalog_id;
    }

    public String getWorkbook_content_id() {
        return workbook_content_id;
    }

    public void setWorkbook_content_id(String workbook_content_id) {
        this.workbook_content_id = workbook_content_id;
    }

}
