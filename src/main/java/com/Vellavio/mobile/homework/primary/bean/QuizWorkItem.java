/*
 * Plain holder for one quiz's ids, category, version strings, page URLs, image domain, voice
 * ratio, timeout settings and a raw JSONObject. Most string fields start as empty strings, so
 * their getters return an empty string rather than null until set; clazz_id is the exception.
 * Values are set through setters, except voice_ratio and timeout_param, which have getters only.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.Vellavio.mobile.homework.library.bean.LoadUrlTimeOut;

import org.json.JSONObject;

public class QuizWorkItem {
    private String practice_version = "";

    private String practice_big_version = "";

    /**
     * No initializer, so getClazz_id returns null until setClazz_id is called, unlike the string
     * fields around it.
     */
    private String clazz_id;

    private String quiz_id = "";

    private String quiz_category = "";

    private String hw_practice_url = "";

    private String quiz_paper_id = "";

    private String html5_url = "";

    private String html5_hw_result_url = "";

    private String hw_score_url = "";

    /**
     * Held by reference through getRawDate and setRawDate, so changes made to the object after
     * setting it show through the getter.
     */
    private JSONObject rawData;

    private boolean practice_online = false;
    // 压缩包图片域名
    private String img_domain = "";

    /**
     * Defaults to 1.0 and has no setter, so nothing in this class changes it.
     */
    private float voice_ratio = 1.0f;

    /**
     * No setter and no initializer, so getTimeout_param returns null unless the field is filled
     * from outside these methods.
     */
    private LoadUrlTimeOut timeout_param;

    public float getVoice_ratio() {
        return voice_ratio;
    }

    public LoadUrlTimeOut getTimeout_param() {
        return timeout_param;
    }

    public String getImg_domain() {
        return img_domain;
    }

    public void setImg_domain(String img_domain) {
        this.img_domain = img_domain;
    }

    public boolean isPractice_online() {
        return practice_online;
    }

    public void setPractice_online(boolean practiceOnline) {
        this.practice_online = practiceOnline;
    }

    public String getPractice_version() {
        return practice_version;
    }

    public void setPractice_version(String practiceVersion) {
        this.practice_version = practiceVersion;
    }

    public String getPractice_big_version() {
        return practice_big_version;
    }

    public void setPractice_big_version(String practiceBigVersion) {
        this.practice_big_version = practiceBigVersion;
    }

    public String getClazz_id() {
        return clazz_id;
    }

    public void setClazz_id(String clazzId) {
        this.clazz_id = clazzId;
    }

    public String getQuiz_id() {
        return quiz_id;
    }

    public void setQuiz_id(String quizId) {
        this.quiz_id = quizId;
    }

    public String getQuiz_category() {
        return quiz_category;
    }

    public void setQuiz_category(String quizCategory) {
        this.quiz_category = quizCategory;
    }

    public String getHw_practice_url() {
        return hw_practice_url;
    }

    public void setHw_practice_url(String hwPracticeUrl) {
        this.hw_practice_url = hwPracticeUrl;
    }

    public String getQuiz_paper_id() {
        return quiz_paper_id;
    }

    public void setQuiz_paper_id(String quizPaperId) {
        this.quiz_paper_id = quizPaperId;
    }

    public String getHtml5_url() {
        return html5_url;
    }

    public void setHtml5_url(String html5Url) {
        this.html5_url = html5Url;
    }

    public String getHtml5_hw_result_url() {
        return html5_hw_result_url;
    }

    public void setHtml5_hw_result_url(String html5HwResultUrl) {
        this.html5_hw_result_url = html5HwResultUrl;
    }

    public String getHw_score_url() {
        return hw_score_url;
    }

    public void setHw_score_url(String hwScoreUrl) {
        this.hw_score_url = hwScoreUrl;
    }

    /**
     * Named RawDate, but it returns the rawData field: the same JSONObject instance last passed to
     * setRawDate.
     */
    public JSONObject getRawDate() {
        return rawData;
    }

    public void setRawDate(JSONObject rawdate) {
        this.rawData = rawdate;
    }

}
