/*
 * Parses a feature-list response by mapping the whole JSON body onto FeatureListData with Gson. It
 * also reads the top-level qr_login flag separately and keeps the raw text. On any exception it
 * sets error code 2002, and on success 0; a blank input returns null.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.FeatureListData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import org.json.JSONObject;

public class FeatureListResponseData extends BaseApiResponse {

	private FeatureListData featureList;
	
	private boolean qrLogin;

	public static FeatureListResponseData parseRawData(String rawData) {

		if (!Utils.isStrValid(rawData)) {
			return null;
		}
		FeatureListResponseData featureListResponseData = new FeatureListResponseData();

		try {
			// Gson maps the whole body, so FeatureListData receives the same top-level keys that
			// this method reads directly.
			featureListResponseData.setFeatureList(GsonUtils.getGsson().fromJson(rawData, FeatureListData.class));
			featureListResponseData.setRawData(rawData);
			JSONObject jsonObject = new JSONObject(rawData);
			// optBoolean yields false when qr_login is missing or not a boolean.
			featureListResponseData.setQrLogin(jsonObject.optBoolean("qr_login"));
			featureListResponseData.setErrorCode(0);

		} catch (Exception e) {
			 
			e.printStackTrace();
			featureListResponseData.setErrorCode(2002);
		}

		return featureListResponseData;
	}

	public FeatureListData getFeatureList() {
		return featureList;
	}

	public void setFeatureList(FeatureListData featureList) {
		this.featureList = featureList;
	}

	public boolean getQrLogin() {
		return qrLogin;
	}

	public void setQrLogin(boolean qrLogin) {
		this.qrLogin = qrLogin;
	}
}
