/*
 * Gson target for one function entry whose fields are public and read directly. A nested target
 * type holds a type code and free-form params.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class MiddleFunctionItem {


	public static final int FUNCTION_SPECIAL_HISTORY = 0; // 特殊功能： 历史作业
	public static final int FUNCTION_SPECIAL_SELF_STUDY = 1; // 特殊功能：自我学习
	public static final int FUNCTION_SPECIAL_WRONG_LIST = 2; // 特殊功能：错题本

	/**
	 * These are strings, so comparisons against function_type need equals rather than ==.
	 */
	public static final String TAB_FUNCTION_TYPE_NATIVE = "Native";
	public static final String TAB_FUNCTION_TYPE_WEB = "Web";


	/**
	 * A missing key leaves 0, the same value as FUNCTION_SPECIAL_HISTORY, so an absent field reads
	 * as that case.
	 */
	@SerializedName("function_special")
	public int function_special;
	@SerializedName("function_image")
	public String function_image = "";
	@SerializedName("function_url")
	public String function_url = "";
	@SerializedName("function_name")
	public String function_name = "";
	@SerializedName("function_type")
	public String function_type = "";
	@SerializedName("function_target")
	public MiddleFunctionTarget function_target;

	public static class MiddleFunctionTarget {
		public static final int INT_TYPE = 0;
		/**
		 * Defaults to -1, so a missing type stays distinct from INT_TYPE (0).
		 */
		@SerializedName("type")
		public int type = -1;

		/**
		 * Gson fills Object values with its default types, so a JSON number such as 3 arrives as
		 * the Double 3.0.
		 */
		@SerializedName("params")
		public Map<String, Object> params;
	}

}
