/*
 * Gson target for the learning page response: a result string, several page URLs, the homework
 * card list, badge and points counts, a MiddleGray value, the function list, three display flags
 * and a priority message. Lists and objects have no initializers, so each is null when its key is
 * missing, while booleans fall back to false and ints to 0. The three boolean flags,
 * priority_message and functionItemList have getters only; the other fields also have setters.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 学习主页面数据格式
 */
public class MiddleLearnPageData implements Serializable {
	@SerializedName("result")
	private String result;  // 返回结果

	@SerializedName("history_url")
	private String history_url;

	@SerializedName("wrong_collection_url")
	private String wrong_collection_url;
	
	@SerializedName("online_csm")
	private String online_csm;

	@SerializedName("not_support_homework_link")
	private String not_support_homework_link;

	/**
	 * Null rather than empty when homework_list is absent, so iterating it needs a null check.
	 */
	@SerializedName("homework_list")
	private List<MiddleHomeworkPagerItemData> homework_list;

	/**
	 * A missing key also gives 0 and so hides the dot.
	 */
	@SerializedName("history_badge")           //红点显示数值，0则不显示
	private int history_badge;

	@SerializedName("integral")                // 用户积分总额
	private int integral;

	@SerializedName("gray")
	private MiddleGray gray;

	/**
	 * The Java name differs from the JSON key function_list. With only a getter declared, the list
	 * comes from deserialization alone.
	 */
	@SerializedName("function_list")
	private List<MiddleFunctionItem> functionItemList;

	@SerializedName("has_online_math")         // 是否显示同步学
	private boolean has_online_math;

	@SerializedName("show_integral")           // 是否显示积分
	private boolean show_integral;

	@SerializedName("show_scan")
	private boolean show_scan;

	@SerializedName("priority_message")
	private String priority_message;//提示信息

	public String getPriority_message() {
		return priority_message;
	}

	public boolean isHas_online_math() {
		return has_online_math;
	}


	public boolean isShow_integral() {
		return show_integral;
	}

	public boolean isShow_scan() {
		return show_scan;
	}


	public String getResult() {
		return result;
	}


	public void setResult(String result) {
		this.result = result;
	}


	public String getHistory_url() {
		return history_url;
	}


	public void setHistory_url(String history_url) {
		this.history_url = history_url;
	}


	public String getWrong_collection_url() {
		return wrong_collection_url;
	}


	public void setWrong_collection_url(String wrong_collection_url) {
		this.wrong_collection_url = wrong_collection_url;
	}


	public String getOnline_csm() {
		return online_csm;
	}


	public void setOnline_csm(String online_csm) {
		this.online_csm = online_csm;
	}


	public String getNot_support_homework_link() {
		return not_support_homework_link;
	}


	public void setNot_support_homework_link(String not_support_homework_link) {
		this.not_support_homework_link = not_support_homework_link;
	}


	public List<MiddleHomeworkPagerItemData> getHomework_list() {
		return homework_list;
	}


	public void setHomework_list(List<MiddleHomeworkPagerItemData> homework_list) {
		this.homework_list = homework_list;
	}


	public int getHistory_badge() {
		return history_badge;
	}


	public void setHistory_badge(int history_badge) {
		this.history_badge = history_badge;
	}


	public int getIntegral() {
		return integral;
	}


	public void setIntegral(int integral) {
		this.integral = integral;
	}


	public MiddleGray getGray() {
		return gray;
	}


	public void setGray(MiddleGray gray) {
		this.gray = gray;
	}


	public List<MiddleFunctionItem> getFunctionItemList() {
		return functionItemList;
	}

	
}
