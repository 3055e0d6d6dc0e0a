/*
 * Holds the homework-list data returned as JSON: class id, student points, a list of homework
 * cards, a list of tab entries and a link for unsupported homework. parseRawData hands the text to
 * the shared Gson instance, which fills the private fields by matching JSON keys to field names,
 * so renaming a field silently drops its value. The two tab helpers read the same tab_list and
 * return lists in the same order, so index i of one lines up with index i of the other.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 作业详情
 */
public class StudyHomeWorkData implements Serializable {

	private static final long serialVersionUID = 1L;
	private long clazz_id; // 班级ID
	private int integral; // 学生积分数
	private List<StudyHomeWork> hw_card_list = new ArrayList<StudyHomeWork>(); // 作业列表
	private List<FunctionType> tab_list = new ArrayList<FunctionType>();
	private String not_support_homework_link;// 不支持作业的外链
	/**
	 * Returns null rather than an empty object when StringUtils.isNotEmpty rejects the input; a
	 * JSON syntax error raised by Gson propagates to the caller through the declared Exception.
	 */
	public static StudyHomeWorkData parseRawData(String result) throws Exception {
		StudyHomeWorkData studyHomeWorkData = null;
		if(!StringUtils.isNotEmpty(result)){
			return studyHomeWorkData;
		}else{
			studyHomeWorkData = new StudyHomeWorkData();
			studyHomeWorkData = JsonUtils.getGson().fromJson(result,
					StudyHomeWorkData.class);
		}
		return studyHomeWorkData;
	}

	public long getClazz_id() {
		return clazz_id;
	}

	public void setClazz_id(long clazz_id) {
		this.clazz_id = clazz_id;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	/**
	 * Stores the caller's list itself, and getHomeWorks hands back that same reference, so changes
	 * made through either side are shared with this object.
	 */
	public void setHomeWorks(List<StudyHomeWork> hw_card_list) {
		this.hw_card_list = hw_card_list;
	}

	public List<StudyHomeWork> getHomeWorks() {
		return hw_card_list;
	}

	public List<Integer> getTabFuncationTypes() {
		// Returns null, not an empty list, when there are no tabs, so callers must check for null.
		// Otherwise it copies each entry's type in order; tabs with types 1 and 3 give [1, 3].
		if (tab_list == null || tab_list.size() == 0) {
			return null;
		}
		int size = tab_list.size();
		List<Integer> types = new ArrayList<Integer>();
		for (int i = 0; i < size; i++) {
			types.add(tab_list.get(i).getType());
		}
		return types;
	}

	public List<String> getPromotionType() {
		// Follows the same null rule and order as getTabFuncationTypes; an entry whose
		// promotion_type was absent in the JSON adds null, so the list length always equals the
		// number of tabs.
		if (tab_list == null || tab_list.size() == 0) {
			return null;
		}
		int size = tab_list.size();
		List<String> types = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			types.add(tab_list.get(i).getPromotion_type());
		}
		return types;
	}

	public void setTabFuncations(List<FunctionType> functions) {
		this.tab_list = functions;
	}

	public String getNot_support_homework_link() {
		return not_support_homework_link;
	}

	public void setNot_support_homework_link(String not_support_homework_link) {
		this.not_support_homework_link = not_support_homework_link;
	}

	/**
	 * One homework card as sent by the server. The string constants name known values of the
	 * card's string fields, such as hw_card_variety and hw_card_source.
	 */
	public static class StudyHomeWork implements Serializable {

		private static final long serialVersionUID = 1L;
		public static final String HW_CARD_VARIETY_HOMEWORK = "homework";
		public static final String HW_CARD_VARIETY_VH_HOMEWORK = "vh_homework";
		public static final String HW_CARD_VARIETY_QUIZ = "quiz";
		public static final String HW_CARD_SOURCE_NATIVE = "native";
		public static final String HW_CARD_SOURCE_H5 = "h5";
		public static final String HW_CARD_EXAM_HISTORY = "examination_history";
		public static final String HW_CARD_VERIETY_EXAM = "newexam";
		private String hw_id;
		private String hw_card_type; // 作业卡片类型
		private long hw_end_date; // 截止时间
		private String hw_card_desc;// 字幕
		private int hw_count;// 题目总个数
		private String hw_card_source;// 作业来源，分native、h5
		private String hw_card_variety;// 作业种类，如homework、vh_homework、quiz、newexam
		private int hw_finish_count;// 完成题目个数
		private boolean show_button;//是否 显示外链按钮
		private String not_support_homework_link_param;//外链传的参数
        private String link;//直接跳转
        private boolean hw_card_support_flag; // 是否支持该作业类型
		private String hw_card_support_type;// 不支持该作业类型时的处理方式
		private boolean hw_make_up_flag;//是否允许补做
		
		
		public String getNot_support_homework_link_param() {
			return not_support_homework_link_param;
		}
		public void setNot_support_homework_link_param(String not_support_homework_link_param) {
			this.not_support_homework_link_param = not_support_homework_link_param;
		}
		public boolean isShow_button() {
			return show_button;
		}
		public void setShow_button(boolean show_button) {
			this.show_button = show_button;
		}
		public String getLink() {
			return link;
		}
		public void setLink(String link) {
			this.link = link;
		}
		public boolean isHw_card_support_flag() {
			return hw_card_support_flag;
		}
		public void setHw_card_support_flag(boolean hw_card_support_flag) {
			this.hw_card_support_flag = hw_card_support_flag;
		}
		public String getHw_card_source(){
			return hw_card_source;
		}
		
		public void setHw_card_source(String hw_card_source){
			this.hw_card_source = hw_card_source;
		}
		
		public String getHw_card_variety(){
			return hw_card_variety;
		}
		public String getHw_card_support_type() {
			return hw_card_support_type;
		}

		public void setHw_card_support_type(String hw_card_support_type) {
			this.hw_card_support_type = hw_card_support_type;
		}
		
		public void setHw_card_variety(String hw_card_variety){
			this.hw_card_variety = hw_card_variety;
		}
		
		public boolean isHw_make_up_flag() {
			return hw_make_up_flag;
		}

		public void setHw_make_up_flag(boolean hw_make_up_flag) {
			this.hw_make_up_flag = hw_make_up_flag;
		}
	
		public int getHw_finish_count() {
			return hw_finish_count;
		}

		public void setHw_finish_count(int hw_finish_count) {
			this.hw_finish_count = hw_finish_count;
		}

		public int getHw_count() {
			return hw_count;
		}

		public void setHw_count(int hw_count) {
			this.hw_count = hw_count;
		}

		public String getHw_id() {
			return hw_id;
		}

		public void setHw_id(String hw_id) {
			this.hw_id = hw_id;
		}

		public String getHw_card_type() {
			return hw_card_type;
		}

		public void setHw_card_type(String hw_card_type) {
			this.hw_card_type = hw_card_type;
		}

		/**
		 * Exposes hw_end_date under another name; Gson still maps the JSON key hw_end_date, since
		 * it goes by the field name, not the accessor.
		 */
		public long getTimestamp() {
			return hw_end_date;
		}

		public void setTimestamp(long hw_end_date) {
			this.hw_end_date = hw_end_date;
		}

		public String getHw_card_desc() {
			return hw_card_desc;
		}

		public void setHw_card_desc(String hw_card_desc) {
			this.hw_card_desc = hw_card_desc;
		}

	}

	/**
	 * One tab entry: an integer type and a promotion_type string, which the enclosing class
	 * projects into separate lists.
	 */
	public static class FunctionType implements Serializable {
		private String promotion_type;
		private int type;

		public String getPromotion_type() {
			return promotion_type;
		}

		public void setPromotion_type(String promotion_type) {
			this.promotion_type = promotion_type;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

	}
}
