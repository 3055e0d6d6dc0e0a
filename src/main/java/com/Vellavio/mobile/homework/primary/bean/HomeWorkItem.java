/*
 * Builds one homework entry from an org.json JSONObject through the static parse method and
 * exposes it through getters and setters. parse copies the scalar keys with the opt getters. It
 * turns each element of hw_unfinish_practices into an UnFinishPractices through the shared Gson
 * instance and keeps that element's JSONObject as raw data. It parses voice_ratio with a fallback
 * of 1.0 and maps the timeout_param text into a LoadUrlTimeOut. The practice list starts empty and
 * parse installs a new list, so after parsing it is non-null.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.Vellavio.mobile.homework.library.bean.LoadUrlTimeOut;
import com.sybelio.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeWorkItem{
	private String hw_id="";
	private String package_id="";
	private String html5_hw_result_url="";
	private String hw_score_url="";
	private String img_domain="";
	private int hw_finish_count;
	private int hw_count;
	/**
	 * Starts as an empty list so the getter does not return null before parse or a setter runs;
	 * setHw_unfinish_practices replaces the reference rather than copying it.
	 */
	private List<UnFinishPractices> hw_unfinish_practices=new ArrayList<HomeWorkItem.UnFinishPractices>();
	/**
	 * Defaults to 1.0f, the same value parse falls back to when voice_ratio cannot be read as a
	 * number.
	 */
	private float voice_ratio=1.0f;
	private String html5_nh_index_url = "";
	private String nh_index_url = "";
	private boolean nh = false;
	private boolean need_background_score;
	private LoadUrlTimeOut timeout_param;

	public boolean isNeedBackgroundScore() {
		return need_background_score;
	}

	public void setNeedBackgroundScore(boolean need_background_score) {
		this.need_background_score = need_background_score;
	}

	public LoadUrlTimeOut getTimeout_param() {
		return timeout_param;
	}

	public void setTimeout_param(LoadUrlTimeOut timeout_param) {
		this.timeout_param = timeout_param;
	}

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

	public String getHtml5_nh_index_url() {
		return html5_nh_index_url;
	}

	public String getNh_index_url() {
		return nh_index_url;
	}

	public boolean isNh() {
		return nh;
	}

	public void setNh_index_url(String nh_index_url) {
		this.nh_index_url = nh_index_url;
	}



	public void setNh(boolean nh) {
		this.nh = nh;
	}

	public void setHtml5_nh_index_url(String html5_nh_index_url) {
		this.html5_nh_index_url = html5_nh_index_url;
	}

	public void setHw_unfinish_practices(List<UnFinishPractices> hw_unfinish_practices) {
		this.hw_unfinish_practices = hw_unfinish_practices;
	}

	/**
	 * Returns null for a null object. Otherwise each missing key yields the opt default, so an
	 * empty JSONObject gives empty strings, zero counts, false flags, an empty practice list and a
	 * voice ratio of 1.0.
	 */
	public static HomeWorkItem parse(JSONObject temp){
		if(temp==null) {
			return null;
		}
		HomeWorkItem item=new HomeWorkItem();
		item.setHw_id(temp.optString("hw_id"));
		item.setPackage_id(temp.optString("package_id"));
		item.setHtml5_hw_result_url(temp.optString("html5_hw_result_url"));
		item.setHw_score_url(temp.optString("hw_score_url"));
		item.setHw_finish_count(temp.optInt("hw_finish_count"));
		item.setHw_count(temp.optInt("hw_count"));
		// optJSONArray returns null when the key is absent or holds something other than an array;
		// in that case the loop is skipped and the item gets an empty list.
		JSONArray list=temp.optJSONArray("hw_unfinish_practices");
		List<UnFinishPractices>  data=new ArrayList<HomeWorkItem.UnFinishPractices>();
		if(list!=null){
			for (int i = 0; i < list.length(); i++) {
				JSONObject obj=list.optJSONObject(i);
				UnFinishPractices practice = GsonUtils.getGsson().fromJson(obj.toString(), UnFinishPractices.class);
				// Keeps the element's original JSONObject next to the Gson-mapped fields, so keys
				// that UnFinishPractices has no field for can still be read through getRawData.
				practice.setRawData(obj);
				data.add(practice);
			}
		}

		item.setNh(temp.optBoolean("nh"));
		item.setHtml5_nh_index_url(temp.optString("html5_nh_index_url"));
		item.setHw_unfinish_practices(data);
		item.setImg_domain(temp.optString("img_domain"));
		item.setNeedBackgroundScore(temp.optBoolean("need_background_score"));
		// optString yields an empty string for a missing key, and Float.valueOf throws
		// NumberFormatException on it, so ratio stays 1.0f. For "0.8" the ratio becomes 0.8f; for
		// "abc" the exception is caught and printed, and 1.0f is kept.
		String userTime = temp.optString("voice_ratio");
		float ratio = 1.0f;
		try {
			ratio = Float.valueOf(userTime);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		item.setVoice_ratio(ratio);
		// optString turns a nested object into its JSON text, which Gson then maps onto
		// LoadUrlTimeOut.
		item.setTimeout_param(GsonUtils.getGsson().fromJson(temp.optString("timeout_param"), LoadUrlTimeOut.class));
		return item;
	}

	public static class UnFinishPractices{
		
		private String date_type;
		private String point_id;
		private String question_num;
		private String practice_id;
		private String practice_name;
		/**
		 * The field, and so the key Gson matches under default naming, is spelled
		 * practice_catagory, while its accessors are getPractice_category and
		 * setPractice_category.
		 */
		private String practice_catagory;
		private String book_id;
		private String unit_id;
		private String lesson_id;
		private String practice_version;
		private String practice_big_version;
		private String html5_url;
		private String hw_practice_url;
		private boolean practice_need_record;
		private boolean practice_online;
		/**
		 * Holds the same JSONObject instance that came from the parsed array, not a copy.
		 */
		private JSONObject rawData;

		public boolean isPractice_need_record() {
			return practice_need_record;
		}

		public void setPractice_need_record(boolean practice_need_record) {
			this.practice_need_record = practice_need_record;
		}

		public boolean isPractice_online() {
			return practice_online;
		}

		public void setPractice_online(boolean practice_online) {
			this.practice_online = practice_online;
		}

		public String getDate_type() {
			return date_type;
		}

		public void setDate_type(String date_type) {
			this.date_type = date_type;
		}

		public String getPoint_id() {
			return point_id;
		}

		public void setPoint_id(String point_id) {
			this.point_id = point_id;
		}

		public String getQuestion_num() {
			return question_num;
		}

		public void setQuestion_num(String question_num) {
			this.question_num = question_num;
		}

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

		public String getPractice_category() {
			return practice_catagory;
		}

		public void setPractice_category(String practice_category) {
			this.practice_catagory = practice_category;
		}

		public String getBook_id() {
			return book_id;
		}

		public void setBook_id(String book_id) {
			this.book_id = book_id;
		}

		public String getUnit_id() {
			return unit_id;
		}

		public void setUnit_id(String unit_id) {
			this.unit_id = unit_id;
		}

		public String getLesson_id() {
			return lesson_id;
		}

		public void setLesson_id(String lesson_id) {
			this.lesson_id = lesson_id;
		}

		public String getPractice_version() {
			return practice_version;
		}

		public void setPractice_version(String practice_version) {
			this.practice_version = practice_version;
		}

		public String getPractice_big_version() {
			return practice_big_version;
		}

		public void setPractice_big_version(String practice_big_version) {
			this.practice_big_version = practice_big_version;
		}

		public String getHtml5_url() {
			return html5_url;
		}

		public void setHtml5_url(String html5_url) {
			this.html5_url = html5_url;
		}

		public String getHw_practice_url() {
			return hw_practice_url;
		}

		public void setHw_practice_url(String hw_practice_url) {
			this.hw_practice_url = hw_practice_url;
		}

		public JSONObject getRawData() {
			return rawData;
		}

		public void setRawData(JSONObject rawData) {
			this.rawData = rawData;
		}
	}
}
