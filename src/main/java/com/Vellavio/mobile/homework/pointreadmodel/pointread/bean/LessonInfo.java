/*
 * Serializable holder for one lesson: its Chinese and English names, an id, a sentence list and a
 * list of block strings.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import com.Vellavio.mobile.homework.primary.bean.SentenceInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LessonInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Both lists start empty, so their getters return a non-null list unless a setter stored null.
	 */
	private List<SentenceInfo> sentence_list = new ArrayList<SentenceInfo>();
	private String lesson_cname;
	private String lesson_ename;
	private List<String> piclisten_blocks = new ArrayList<String>();
	/**
	 * Public with no accessor; callers read and write it directly.
	 */
	public String lesson_id;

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
