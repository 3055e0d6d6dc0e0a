/*
 * Holds the settings for one quiz work: two version strings, class and quiz ids, category, paper
 * id, URLs for practice, HTML5 pages, results and scores, an online flag, an image domain, and a
 * JSONObject of raw data. It is a mutable holder with one getter and one setter per field and no
 * logic.
 */
package com.Vellavio.mobile.homework.bean;

import org.json.JSONObject;

/**
 * 实体
 */
public class QuizWorkItem {
    /**
     * String fields start as empty strings, so their getters return "" rather than null until set.
     * clazz_id is the exception and stays null until set, as does rawData.
     */
    private String practice_version = "";
    private String practice_big_version = "";
    private String clazz_id;
    private String quiz_id = "";
    private String quiz_category = "";
    private String hw_practice_url = "";
    private String quiz_paper_id = "";
    private String html5_url = "";
    private String html5_hw_result_url = "";
    private String hw_score_url = "";
    /**
     * Stays false until setPractice_online is called.
     */
    private boolean practice_online = false;
    private String img_domain = "";
    /**
     * Keeps the JSONObject reference as passed, so later changes made to that object through other
     * references show here too.
     */
    private JSONObject rawData;
    
    public String getImg_domain() {
        return img_domain;
    }
    public void setImg_domain(String img_domain) {
        this.img_domain = img_domain;
    }
    public boolean isPractice_online() {
        return practice_online;
    }
    public void setPractice_online(boolean practice_online) {
        this.practice_online = practice_online;
    }
    public String getPractice_version() {
        return practice_version;
    }
    public void setPractice_version(String practice_version) {
        this.practice_version = practice_version;
    }
    public String getPractice_big_version() {
        return practice_big_version;
    }
    public void setPractice_big_version(String practice_big_version) {
        this.practice_big_version = practice_big_version;
    }
    public String getClazz_id() {
        return clazz_id;
    }
    public void setClazz_id(String clazz_id) {
        this.clazz_id = clazz_id;
    }
    public String getQuiz_id() {
        return quiz_id;
    }
    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
    }
    public String getQuiz_category() {
        return quiz_category;
    }
    public void setQuiz_category(String quiz_category) {
        this.quiz_category = quiz_category;
    }
    public String getHw_practice_url() {
        return hw_practice_url;
    }
    public void setHw_practice_url(String hw_practice_url) {
        this.hw_practice_url = hw_practice_url;
    }
    public String getQuiz_paper_id() {
        return quiz_paper_id;
    }
    public void setQuiz_paper_id(String quiz_paper_id) {
        this.quiz_paper_id = quiz_paper_id;
    }
    public String getHtml5_url() {
        return html5_url;
    }
    public void setHtml5_url(String html5_url) {
        this.html5_url = html5_url;
    }
    public String getHtml5_hw_result_url() {
        return html5_hw_result_url;
    }
    public void setHtml5_hw_result_url(String html5_hw_result_url) {
        this.html5_hw_result_url = html5_hw_result_url;
    }
    public String getHw_score_url() {
        return hw_score_url;
    }
    public void setHw_score_url(String hw_score_url) {
        this.hw_score_url = hw_score_url;
    }

    /**
     * getRawDate and setRawDate are the only accessors of the rawData field, and they pass the
     * reference through unchanged.
     */
    public JSONObject getRawDate() {
        return rawData;
    }

    public void setRawDate(JSONObject rawData) {
        this.rawData = rawData;
    }

}
