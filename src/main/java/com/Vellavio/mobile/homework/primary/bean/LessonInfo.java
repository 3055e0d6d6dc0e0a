/*
 * Serializable holder for a lesson's two names, a list of SentenceInfo entries and a list of block
 * strings.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LessonInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String lesson_cname;
	private String lesson_ename;
	private List<SentenceInfo> sentence_list;
	private List<String>piclisten_blocks;
	
	/**
	 * Both lists start empty and non-null; the setters store the given list reference, so after a
	 * null argument the getter returns null.
	 */
	public LessonInfo() {
		sentence_list = new ArrayList<SentenceInfo>();
		piclisten_blocks = new ArrayList<String>();
	}

	public String getLesson_cname() {
		return lesson_cname;
	}

	public void setLesson_cname(String lesson_cname) {
		this.lesson_cname = lesson_cname;
	}
	
	/**
	 * Returns the live list, so callers may add sentences to it directly.
	 */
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
