/*
 * Reads three values from a flat JSON reply: the show_jzt flag, an html5_url and a title.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.utils.Utils;

import org.json.JSONObject;

public class JztCheckResponse extends BaseApiResponse {

	private boolean showJzt;

	private String html5Url;

	private String title;

	public static JztCheckResponse parseRawData(String jsonStr) {
		if (!Utils.isStrValid(jsonStr)) {
			return null;
		}
		JztCheckResponse response = new JztCheckResponse();
		try {
			// Missing keys fall back to false from optBoolean and to an empty string from
			// optString. Even an empty object {} succeeds with error code 0.
			JSONObject jsonObject = new JSONObject(jsonStr);
			response.setShowJzt(jsonObject.optBoolean("show_jzt"));
			response.setHtml5Url(jsonObject.optString("html5_url"));
			response.setTitle(jsonObject.optString("title"));

			// Raw data is saved only after all fields are read. A string that is not a JSON object
			// yields error code 2002 with nothing set.
			response.setRawData(jsonStr);
			response.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			response.setErrorCode(2002);
		}
		return response;
	}

	public boolean isShowJzt() {
		return showJzt;
	}

	public void setShowJzt(boolean show) {
		showJzt = show;
	}

	public void setHtml5Url(String url) {
		html5Url = url;
	}

	public String getHtml5Url() {
		return html5Url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
