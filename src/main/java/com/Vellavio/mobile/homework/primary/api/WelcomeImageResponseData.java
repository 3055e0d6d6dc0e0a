/*
 * Parses the welcome-screen response into image URLs, a background color, a version string and
 * four integer time values. Each field is read with an opt* call, so a missing string key becomes
 * "" and a missing or non-numeric time becomes 0, with no error raised. A blank input returns
 * null, and a JSONException gives error code 2002, while a successful parse gives 0.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeImageResponseData extends BaseApiResponse {

	private String imageUrl="";
	
	/**
	 * Stored exactly as the server sends it; no splitting into separate URLs happens here.
	 */
	private String welcomeImageUrls="";
	
	private String bgColor="";
	
	private String welcomeVersion="";
	
	/**
	 * The four time fields use optInt, so a value the JSON library cannot read as a number is
	 * stored as 0, which callers cannot tell apart from a real 0.
	 */
	private int imageStartTime=0;
	
	private int imageEndTime=0;
	
	private int welcomeStartTime=0;
	
	private int welcomeEndTime=0;
	
	public static WelcomeImageResponseData parseRawData(String rawData) {

		if (!Utils.isStrValid(rawData)) {
			return null;
		}
		WelcomeImageResponseData data = new WelcomeImageResponseData();

		// All fields are read after the object is built, so the only way to fail is malformed
		// JSON, which leaves every field at its default.
		try {
			JSONObject jsonObject;
			jsonObject = new JSONObject(rawData);
			data.setImageUrl(jsonObject.optString("image_url"));
			data.setBgColor(jsonObject.optString("bg_color"));
			data.setWelcomeImageUrls(jsonObject.optString("welcome_image_urls"));
			data.setWelcomeVersion(jsonObject.optString("welcome_version"));
			data.setImageStartTime(jsonObject.optInt("image_startTime"));
			data.setImageEndTime(jsonObject.optInt("image_endTime"));
			data.setWelcomeStartTime(jsonObject.optInt("welcome_startTime"));
			data.setWelcomeEndTime(jsonObject.optInt("welcome_endTime"));
			
			data.setErrorCode(0);

		} catch (JSONException e) {
			 
			e.printStackTrace();
			data.setErrorCode(2002);
		}

		return data;
	}



	public int getImageStartTime() {
		return imageStartTime;
	}

	public void setImageStartTime(int imageStartTime) {
		this.imageStartTime = imageStartTime;
	}

	public int getImageEndTime() {
		return imageEndTime;
	}

	public void setImageEndTime(int imageEndTime) {
		this.imageEndTime = imageEndTime;
	}

	public int getWelcomeStartTime() {
		return welcomeStartTime;
	}

	public void setWelcomeStartTime(int welcomeStartTime) {
		this.welcomeStartTime = welcomeStartTime;
	}

	public int getWelcomeEndTime() {
		return welcomeEndTime;
	}

	public void setWelcomeEndTime(int welcomeEndTime) {
		this.welcomeEndTime = welcomeEndTime;
	}

	public String getWelcomeVersion() {
		return welcomeVersion;
	}

	public void setWelcomeVersion(String welcomeVersion) {
		this.welcomeVersion = welcomeVersion;
	}

	public String getWelcomeImageUrls() {
		return welcomeImageUrls;
	}

	public void setWelcomeImageUrls(String welcomeImageUrls) {
		this.welcomeImageUrls = welcomeImageUrls;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
