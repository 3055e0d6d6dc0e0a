/*
 * Turns a raw JSON response body into a ClassAddResponseData holding the ktwelve value, logging
 * the body first and reporting parse failure through the inherited error code.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;

import org.json.JSONObject;

public class ClassAddResponseData extends MainApiResponseData{
	
	private static YrLogger logger = new YrLogger("ClassAddApiResponseData");
	
	private String ktwelve;
	
	public static ClassAddResponseData parseRawData(String rawData){
		logger.i(rawData);
		// A body rejected by Utils.isStrValid yields null rather than a response, so callers must
		// check for null before reading the error code.
		if (!Utils.isStrValid(rawData)) {
			return null;
		}
		ClassAddResponseData response = new ClassAddResponseData();
		try {
			JSONObject jsonObject = new JSONObject(rawData);
			String ktwelve = jsonObject.optString("ktwelve");
			response.setKtwelve(ktwelve);
			response.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while parsing, such as a body that is not a JSON object, leaves
			// ktwelve unset and sets error code 2002.
			response.setErrorCode(2002);
		}
		
		return response;
	}

	public String getKtwelve() {
		return ktwelve;
	}

	public void setKtwelve(String ktwelve) {
		this.ktwelve = ktwelve;
	}
	
	
	

}
