/*
 * Holds a nested recognition result of lines, words and subwords that can be filled from a JSON
 * string and written back out as a JSONObject. parse walks the "lines" array and hands each
 * element to LineItem.parse, which does the same for "words" and then "subwords", so each level
 * parses and builds only its own keys. Record status, URL and error code are set only through
 * setters: parse never reads them, and build writes only the URL.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.sybelio.library.recordengine.constant.AudioRecordStatus;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognitionResultItem {
	
	/**
	 * Stays RecordStop until setRecordStatus is called. Neither parse nor build reads or writes
	 * it.
	 */
	private AudioRecordStatus mRecordStatus = AudioRecordStatus.RecordStop;
	
	private List<LineItem> mLineItems = new ArrayList<LineItem>();
	
	private String mUrl = "";
	
	/**
	 * Starts at -105 and changes only through setErrorCode. It is never serialized.
	 */
	private int mErrorCode = -105;
	
	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public AudioRecordStatus getRecordStatus() {
		return mRecordStatus;
	}
	
	public List<LineItem> getLineItems() {
		return mLineItems;
	}
	
	public void setLineItems(List<LineItem> items) {
		mLineItems = items;
	}

	public void setRecordStatus(AudioRecordStatus status) {
		mRecordStatus = status;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public void setErrorCode(int errorCode) {
		this.mErrorCode = errorCode;
	}

	/**
	 * Null or empty input is a no-op. Parsed lines are appended to the current list rather than
	 * replacing it, so parsing the same string twice doubles every line. Malformed JSON throws
	 * JSONException, and a missing or non-array "lines" leaves the list untouched.
	 */
	public void parse(String json) throws JSONException {
		if (!StringUtils.isEmpty(json)) {
			JSONObject obj = new JSONObject(json);
			JSONArray itemArray = obj.optJSONArray("lines");
			if (itemArray != null) {
				for (int i = 0; i < itemArray.length(); i++) {
					LineItem item = new LineItem();
					// optJSONObject yields null for a non-object element. LineItem.parse ignores
					// null, so such an element still adds a line with empty strings and a score of
					// 0.
					JSONObject itemObj = itemArray.optJSONObject(i);
					item.parse(itemObj);
					mLineItems.add(item);
				}
			}
		}
	}
	
	/**
	 * Only "url" and "lines" are written. Record status and error code are left out of the output.
	 */
	public JSONObject build() throws JSONException {
		JSONObject obj = new JSONObject();
		JSONArray itemArray = new JSONArray();
		for (int i = 0; i < mLineItems.size(); i++) {
			LineItem item = mLineItems.get(i);
			itemArray.put(item.build());
		}
		obj.put("url", mUrl);
		obj.put("lines", itemArray);
		return obj;
	}
	
	public static class LineItem {
		
		private String mSample = "";
		
		private String mUserText = "";
		
		private double mScore;
		
		private List<WordItem> mWordItems = new ArrayList<WordItem>();

		public String getSample() {
			return mSample;
		}

		public void setSample(String sample) {
			this.mSample = sample;
		}

		public String getUserText() {
			return mUserText;
		}

		public void setUserText(String userText) {
			this.mUserText = userText;
		}

		public double getScore() {
			return mScore;
		}

		/**
		 * The float argument is widened to the double field.
		 */
		public void setScore(float score) {
			this.mScore = score;
		}
		
		/**
		 * Missing string keys become "" through optString. A missing or non-numeric "score"
		 * becomes NaN through optDouble, and build then throws JSONException when it puts that
		 * NaN.
		 */
		public void parse(JSONObject obj) {
			if (obj != null) {
				mSample = obj.optString("sample");
				mUserText = obj.optString("usertext");
				mScore = obj.optDouble("score");
				JSONArray itemArray = obj.optJSONArray("words");
				if (itemArray != null) {
					for (int i = 0; i < itemArray.length(); i++) {
						WordItem item = new WordItem();
						JSONObject itemObj = itemArray.optJSONObject(i);
						item.parse(itemObj);
						mWordItems.add(item);
					}
				}
			}
		}
		
		public JSONObject build() throws JSONException {
			JSONObject obj = new JSONObject();
			obj.put("sample", mSample);
			obj.put("usertext", mUserText);
			obj.put("score", mScore);
			JSONArray itemArray = new JSONArray();
			for (int i = 0; i < mWordItems.size(); i++) {
				WordItem item = mWordItems.get(i);
				// only words of type 1 or 2 are written out
				if (item.mType == 2 || item.mType == 1) {
					itemArray.put(item.build());
				}
			}
			obj.put("words", itemArray);
			return obj;
		}
	}
	
	public static class WordItem {
		
		private String mText = "";
		
		private String mScore = "";
		
		private int mType = 0;
		
		private List<SubWordItem> mSubWordItems = new ArrayList<SubWordItem>();
		
		public void parse(JSONObject obj) {
			if (obj != null) {
				mScore = obj.optString("score");
				mText = obj.optString("text");
				// A missing or non-numeric "type" becomes 0. LineItem.build drops such words.
				mType = obj.optInt("type");
				JSONArray itemArray = obj.optJSONArray("subwords");
				if (itemArray != null) {
					for (int i = 0; i < itemArray.length(); i++) {
						SubWordItem item = new SubWordItem();
						JSONObject itemObj = itemArray.optJSONObject(i);
						item.parse(itemObj);
						mSubWordItems.add(item);
					}
				}
			}
		}
		
		/**
		 * "type" is not written here, so parsing this output again gives every word type 0.
		 */
		public JSONObject build() throws JSONException {
			JSONObject obj = new JSONObject();
			obj.put("score", mScore);
			obj.put("text", mText);
			JSONArray itemArray = new JSONArray();
			for (int i = 0; i < mSubWordItems.size(); i++) {
				itemArray.put(mSubWordItems.get(i).build());
			}
			obj.put("subwords", itemArray);
			return obj;
		}
	}
	
	public static class SubWordItem {
		
		private String mText = "";
		
		private String mScore = "";
		
		public void parse(JSONObject obj) {
			if (obj != null) {
				mScore = obj.optString("score");
				// The subword text is read from and written to the "subtext" key, not "text".
				mText = obj.optString("subtext");
			}
		}
		
		public JSONObject build() throws JSONException {
			JSONObject obj = new JSONObject();
			obj.put("subtext", mText);
			obj.put("score", mScore);
			return obj;
		}
	}
}
