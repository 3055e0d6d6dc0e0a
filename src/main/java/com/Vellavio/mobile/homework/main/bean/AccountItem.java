/*
 * Holds one account entry that Gson fills from JSON, matching each @SerializedName key to its
 * field, and the class is Serializable. The constructor sets all five fields at once. Each getter
 * and setter reads or replaces one field with no checks.
 */
package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountItem implements Serializable {

	@SerializedName("img_url")
	private String img_url;
	@SerializedName("student_name")
	private String student_name;
	@SerializedName("user_id")
	private long user_id;
	@SerializedName("class_name")
	private String class_name;
	@SerializedName("mobile")
	private String mobile;

	public AccountItem(String img_url, String student_name, long user_id, String class_name, String mobile) {
		this.img_url = img_url;
		this.student_name = student_name;
		this.user_id = user_id;
		this.class_name = class_name;
		this.mobile = mobile;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getStudent_name() {
		return student_name;
	}

	public void setStudent_name(String student_name) {
		this.student_name = student_name;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public String getClass_name() {
		return class_name;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
