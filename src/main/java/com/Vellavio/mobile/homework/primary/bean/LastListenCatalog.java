/*
 * Serializable holder for a book title, a page string, a wave file URI and its duration, two lists
 * of catalog path strings, a homework-finished flag and three ids, all reached through getters and
 * setters. Only the constructor does more than store or return a value.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LastListenCatalog implements Serializable {

	/**
	 * 书本的名称
	 */
	private String workbook_title;
	/**
	 * 课文标题对应停留的页码
	 */
	private String content_start_page;
	/**
	 * 波形文件uri
	 */
	private String content_wave_uri;
	/**
	 * 听书树级目录
	 */
	private List<String> workbook_catalog;
	/**
	 * 跟读树级目录
	 */
	private List<String> content_catalog;
	/**
	 * 课文作业是否已提交
	 */
	private boolean workbook_homework_finished;
	/**
	 * 波形时长
	 */
	private int content_wave_duration;
	/**
	 * 回看参数需要的workbook_id
	 */
	private String workbook_id;
	/**
	 * 回看参数需要的workbook_catalog_id
	 */
	private String workbook_catalog_id;
	/**
	 * 回看参数需要的workbook_content_id
	 */
	private String workbook_content_id;
	
	/**
	 * Creates both catalog lists empty so their getters return non-null lists until a setter
	 * replaces them; the other strings start null and the duration starts at 0.
	 */
	public LastListenCatalog(){
		workbook_catalog = new ArrayList<String>();
		content_catalog=new ArrayList<String>();
	}
	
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

	/**
	 * Returns the live list, so adding to it changes this object directly.
	 */
	public List<String> getWorkbook_catalog() {
		return workbook_catalog;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through
	 * getWorkbook_catalog, and passing null undoes the non-null default from the constructor.
	 */
	public void setWorkbook_catalog(List<String> workbook_catalog) {
		this.workbook_catalog = workbook_catalog;
	}

	public List<String> getContent_catalog() {
		return content_catalog;
	}

	/**
	 * The same reference rule as setWorkbook_catalog applies to the second catalog list.
	 */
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
