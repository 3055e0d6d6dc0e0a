/*
 * Parses a generic alert response by reading only its message field. A blank input returns null,
 * and any other input returns an object with error code 0.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Alert message 通用格式
 */
public class MessageResponseData extends BaseApiResponse {

	private String message;

	public static MessageResponseData parseRawData(String rawData) {

		if (!Utils.isStrValid(rawData)) {
			return null;
		}
		MessageResponseData messageResponseData = new MessageResponseData();

		try {
			JSONObject jsonObject = new JSONObject(rawData);
			// optString gives an empty string when message is missing.
			messageResponseData.setMessage(jsonObject.optString("message"));

		} catch (JSONException e) {
			 
			e.printStackTrace();
		}
		// Set outside the try, so malformed JSON still reports success, with the message left
		// null.
		messageResponseData.setErrorCode(0);
		return messageResponseData;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
