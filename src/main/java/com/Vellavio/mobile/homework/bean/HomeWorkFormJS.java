/*
 * Carries the homework fields shown in the sample object below: type, id, card description,
 * source, variety and a makeup flag. Every string starts empty and the flag false, so a field that
 * is never set reads as an empty string or false, not null.
 */
package com.Vellavio.mobile.homework.bean;

public class HomeWorkFormJS {

	/**
	 * { "homework_type" : 3, "homework_id" : "编号" ,
	 * "hw_card_source":"来源id","hw_card_variety":"类型","is_makeup":true }
	 */
	private String homework_type = "";
	private String homework_id = "";
	// 作业的卡片说明
	private String hw_card_desc = "";
	// 家庭作业卡片来源
	private String hw_card_source = "";
	// 家庭作业卡片类型
	private String hw_card_variety = "";
	// 是否是补做作业
	private boolean is_makeup = false;

	public String getHw_card_desc() {
		return hw_card_desc;
	}

	/**
	 * Writes hw_card_desc, whatever the parameter is called.
	 */
	public void setHw_card_desc(String homework_desc) {
		this.hw_card_desc = homework_desc;
	}

	public String getHomework_type() {
		return homework_type;
	}

	public void setHomework_type(String homework_type) {
		this.homework_type = homework_type;
	}

	public String getHomework_id() {
		return homework_id;
	}

	public void setHomework_id(String homework_id) {
		this.homework_id = homework_id;
	}

	public String getHw_card_source() {
		return hw_card_source;
	}

	public void setHw_card_source(String hw_card_source) {
		this.hw_card_source = hw_card_source;
	}

	public String getHw_card_variety() {
		return hw_card_variety;
	}

	public void setHw_card_variety(String hw_card_variety) {
		this.hw_card_variety = hw_card_variety;
	}

	/**
	 * The getter repeats the is prefix because the field itself starts with is_.
	 */
	public boolean isIs_makeup() {
		return is_makeup;
	}

	public void setIs_makeup(boolean is_makeup) {
		this.is_makeup = is_makeup;
	}

}
