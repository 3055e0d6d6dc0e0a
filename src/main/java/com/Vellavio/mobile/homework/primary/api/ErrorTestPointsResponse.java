/*
 * Maps the whole JSON reply onto ErrorTestPoints and keeps the original string as raw data.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.ErrorTestPoints;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class ErrorTestPointsResponse extends BaseApiResponse {

	private ErrorTestPoints errorTestPoints;

	public static ErrorTestPointsResponse parseRawData(String jsonStr) {
		if (!Utils.isStrValid(jsonStr)) {
			return null;
		}
		ErrorTestPointsResponse response = new ErrorTestPointsResponse();
		// setRawData and the error code come after the Gson call. On a parse failure the raw
		// string is therefore never stored and only error code 2002 is set.
		try {
			ErrorTestPoints item = GsonUtils.getGsson().fromJson(jsonStr, ErrorTestPoints.class);
			response.setErrorTestPoints(item);
			response.setRawData(jsonStr);
			response.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			response.setErrorCode(2002);
		}
		return response;
	}

	public ErrorTestPoints getErrorTestPoints() {
		return errorTestPoints;
	}

	public void setErrorTestPoints(ErrorTestPoints errorTestPoints) {
		this.errorTestPoints = errorTestPoints;
	}
}
