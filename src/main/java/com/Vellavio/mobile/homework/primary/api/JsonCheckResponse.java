/*
 * Checks only that a response body is a JSON object: parseRawData returns null for a string that
 * Utils.isStrValid rejects, otherwise an object with error code 0 if org.json parses it and 2002
 * if it does not.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonCheckResponse extends BaseApiResponse {

	public static JsonCheckResponse parseRawData(String rawData) {
		if (!Utils.isStrValid(rawData)) {
			return null;
		}

		JsonCheckResponse dataApiResponse = new JsonCheckResponse();

		try {
			// The parsed object is discarded; only whether the constructor throws matters.
			new JSONObject(rawData);
			dataApiResponse.setErrorCode(0);
		} catch (JSONException e) {
			dataApiResponse.setErrorCode(2002);
			e.printStackTrace();
		}

		return dataApiResponse;
	}

}
