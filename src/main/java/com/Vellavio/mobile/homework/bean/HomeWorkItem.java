/*
 * Holds one homework entry, its progress counts and the practices still left in it, and builds
 * such an entry from a JSON object. parse copies the plain fields with optString and optInt, so
 * missing keys give empty strings or 0. It turns each element of hw_unfinish_practices into an
 * UnFinishPractices through the shared JsonParser and keeps that element's JSONObject alongside
 * it, and it reads voice_ratio as text converted to a float, falling back to 1.
 */
package com.Vellavio.mobile.homework.bean;

import com.sybelio.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeWorkItem {

	/** 作业编号 */
	private String hw_id = "";
	/** 作业包编号 */
	private String package_id = "";
	/** 原html5作业的URL */
	private String html5_hw_result_url = "";
	/** 评分作业结果页的URL */
	private String hw_score_url = "";
	/** 当前作业做了几个 */
	private int hw_finish_count;
	/** 该作业共多少个作业 */
	private int hw_count;
	/**
	 * Empty by default; parse sets it from img_domain, which is empty when the key is missing.
	 */
	private String img_domain = "";
	/**
	 * Defaults to 1, the same value parse keeps when voice_ratio cannot be read as a number.
	 */
	private float voice_ratio = 1;

	public float getVoice_ratio() {
		return voice_ratio;
	}

	public void setVoice_ratio(float voice_ratio) {
		this.voice_ratio = voice_ratio;
	}

	public String getImg_domain() {
		return img_domain;
	}

	public void setImg_domain(String img_domain) {
		this.img_domain = img_domain;
	}

	public String getPackage_id() {
		return package_id;
	}

	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}

	public String getHtml5_hw_result_url() {
		return html5_hw_result_url;
	}

	public void setHtml5_hw_result_url(String html5_hw_result_url) {
		this.html5_hw_result_url = html5_hw_result_url;
	}

	public String getHw_score_url() {
		return hw_score_url;
	}

	public void setHw_score_url(String hw_score_url) {
		this.hw_score_url = hw_score_url;
	}

	public String getHw_id() {
		return hw_id;
	}

	public void setHw_id(String hw_id) {
		this.hw_id = hw_id;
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

	public List<UnFinishPractices> getHw_unfinish_practices() {
		return hw_unfinish_practices;
	}

	public void setHw_unfinish_practices(
			List<UnFinishPractices> hw_unfinish_practices) {
		this.hw_unfinish_practices = hw_unfinish_practices;
	}

	/** 具体的作业 */
	private List<UnFinishPractices> hw_unfinish_practices = new ArrayList<HomeWorkItem.UnFinishPractices>();

	/**
	 * Practice bean filled by JsonParser from one element of hw_unfinish_practices; its fields are
	 * strings and booleans except rawData, which parse sets afterwards.
	 */
	public static class UnFinishPractices {

		/** 作业本时间 */
		private String date_type;

		public String getDate_type() {
			return date_type;
		}

		public void setDate_type(String date_type) {
			this.date_type = date_type;
		}

		/** 点 */
		private String point_id;

		public String getPoint_id() {
			return point_id;
		}

		public void setPoint_id(String point_id) {
			this.point_id = point_id;
		}

		/** 题数量 */
		private String question_num;

		/**
		 * The count is kept as a String, so callers must convert it before using it as a number.
		 */
		public String getQuestion_num() {
			return question_num;
		}

		public void setQuestion_num(String question_num) {
			this.question_num = question_num;
		}

		/** 作业编号 */
		private String practice_id;
		/** 作业名称 */
		private String practice_name;

		public String getPractice_id() {
			return practice_id;
		}

		public void setPractice_id(String practice_id) {
			this.practice_id = practice_id;
		}

		public String getPractice_name() {
			return practice_name;
		}

		public void setPractice_name(String practice_name) {
			this.practice_name = practice_name;
		}

		/** 作业类型 */
		private String practice_catagory;

		/**
		 * The category accessors read and write the field spelled practice_catagory.
		 */
		public String getPractice_category() {
			return practice_catagory;
		}

		public void setPractice_category(String practice_category) {
			this.practice_catagory = practice_category;
		}

		/** 本编号 */
		private String book_id;

		public String getBook_id() {
			return book_id;
		}

		public void setBook_id(String book_id) {
			this.book_id = book_id;
		}

		/** 本单元编号 */
		private String unit_id;

		public String getUnit_id() {
			return unit_id;
		}

		public void setUnit_id(String unit_id) {
			this.unit_id = unit_id;
		}

		/** 本课编号 */
		private String lesson_id;

		public String getLesson_id() {
			return lesson_id;
		}

		public void setLesson_id(String lesson_id) {
			this.lesson_id = lesson_id;
		}

		private String practice_version;

		public String getPractice_version() {
			return practice_version;
		}

		public void setPractice_version(String practice_version) {
			this.practice_version = practice_version;
		}

		private String practice_big_version;

		public String getPractice_big_version() {
			return practice_big_version;
		}

		public void setPractice_big_version(String practice_big_version) {
			this.practice_big_version = practice_big_version;
		}

		private String html5_url;

		public String getHtml5_url() {
			return html5_url;
		}

		public void setHtml5_url(String html5_url) {
			this.html5_url = html5_url;
		}

		private String hw_practice_url;

		/**
		 * 数据请求返回的html5的完整url
		 */
		public String getHw_practice_url() {
			return hw_practice_url;
		}

		public void setHw_practice_url(String hw_practice_url) {
			this.hw_practice_url = hw_practice_url;
		}

		/**
		 * 该试题是否需要录音
		 */
		private boolean practice_need_record;

		public boolean isPractice_need_record() {
			return practice_need_record;
		}

		public void setPractice_need_record(boolean practice_need_record) {
			this.practice_need_record = practice_need_record;
		}

		/**
		 * 为true表示对应的是online题目，为false时表示resource题目
		 */
		private boolean practice_online;

		public boolean isPractice_online() {
			return practice_online;
		}

		public void setPractice_online(boolean practice_online) {
			this.practice_online = practice_online;
		}

		/**
		 * The element this practice was parsed from, so keys without a field here can still be
		 * read.
		 */
		private JSONObject rawData;

		public JSONObject getRawData() {
			return rawData;
		}

		public void setRawData(JSONObject rawData) {
			this.rawData = rawData;
		}

	}

	/**
	 * Returns null for null input; otherwise it returns a new item whose practice list is never
	 * null.
	 */
	public static HomeWorkItem parse(JSONObject json) {
		if (json == null)
			return null;

		HomeWorkItem item = new HomeWorkItem();
		item.setHw_id(json.optString("hw_id"));
		item.setPackage_id(json.optString("package_id"));
		item.setHtml5_hw_result_url(json.optString("html5_hw_result_url"));
		item.setHw_score_url(json.optString("hw_score_url"));
		item.setHw_finish_count(json.optInt("hw_finish_count"));
		item.setHw_count(json.optInt("hw_count"));
		// A fresh list for each call, so parsed items never share practice lists.
		List<UnFinishPractices> hw_unfinish_practices = new ArrayList<HomeWorkItem.UnFinishPractices>();
		// A missing or non-array key leaves the practice list empty rather than null.
		JSONArray array = json.optJSONArray("hw_unfinish_practices");
		if (array != null)
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				// Each element goes back to text and through JsonParser, then the same JSONObject
				// is stored as rawData.
				UnFinishPractices pra = JsonParser.getInstance().fromJson(obj.toString(),
						UnFinishPractices.class);
				pra.setRawData(obj);
				hw_unfinish_practices.add(pra);
			}
		item.setHw_unfinish_practices(hw_unfinish_practices);
		item.setImg_domain(json.optString("img_domain"));
		// optString turns a number such as 0.8 into the text 0.8, which Float.valueOf reads back
		// as 0.8f.
		String voi = json.optString("voice_ratio");
		float raw = 1;
		try {
			// A missing or non-numeric value throws NumberFormatException here, so raw keeps 1.
			raw = Float.valueOf(voi);
		} catch (NumberFormatException e) {
			// The failure is only printed; parsing goes on and the item is still returned.
			e.printStackTrace();
		}
		item.setVoice_ratio(raw);
		return item;
	}
}
