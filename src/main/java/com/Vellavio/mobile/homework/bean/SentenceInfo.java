/*
 * Pairs a sentence's English text with the URI of its audio. LessonInfo keeps a list of these, and
 * both fields stay null until set.
 */
package com.Vellavio.mobile.homework.bean;

import java.io.Serializable;

/**
 * 
 * ClassName: SentenceInfo
 * Function: 页面语音听力中有关句子的数据bean.
 */
public class SentenceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String entext;

    private String wave_uri;

    public String getEntext() {
        return entext;
    }

    public void setEntext(String entext) {
        this.entext = entext;
    }

    public String getWave_uri() {
        return wave_uri;
    }

    public void setWave_uri(String wave_uri) {
        this.wave_uri = wave_uri;
    }

}
