/*
 * Carries one lesson: its Chinese and English names, its sentences as SentenceInfo objects and a
 * list of piclisten block strings, all reached through plain getters and setters.
 */
package com.Vellavio.mobile.homework.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LessonInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String lesson_cname;

    private String lesson_ename;

    /**
     * Both lists start empty, not null. A setter swaps in the passed reference, so passing null
     * makes the matching getter return null from then on.
     */
    private List<SentenceInfo> sentence_list = new ArrayList<SentenceInfo>();

    private List<String> piclisten_blocks = new ArrayList<String>();

    public String getLesson_cname() {
        return lesson_cname;
    }

    public void setLesson_cname(String lesson_cname) {
        this.lesson_cname = lesson_cname;
    }

    public List<SentenceInfo> getSentence_list() {
        return sentence_list;
    }

    public void setSentence_list(List<SentenceInfo> sentence_list) {
        this.sentence_list = sentence_list;
    }

    public String getLesson_ename() {
        return lesson_ename;
    }

    public void setLesson_ename(String lesson_ename) {
        this.lesson_ename = lesson_ename;
    }

    public List<String> getPiclisten_blocks() {
        return piclisten_blocks;
    }

    public void setPiclisten_blocks(List<String> piclisten_blocks) {
        this.piclisten_blocks = piclisten_blocks;
    }
}
