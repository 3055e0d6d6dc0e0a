/*
 * Holds the parsed configuration reply: the CDN URL and MD5 of the resource zip, plus a remote
 * error code and a message slot filled when the server reports failure. parseRawData reads the URL
 * and MD5 from the data object of a successful reply.
 */
package com.sybelio.library.handwrite.download;

import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

import org.json.JSONObject;

public class ResourceResponse extends ApiResponseData {
	private String localPath = "";

	/**
	 * Stays -1 unless the parser stores a numeric server error.
	 */
	private int remoteErrorCode = -1;

	private String cdnUrl = "";

	private String md5 = "";
	static private final String KEY_DATA = "data";

	static public ResourceResponse parseRawData(String rawData) {
		// Invalid raw text gives null.
		if (!Utils.isStrValid(rawData)) {
			return null;
		}
		ResourceResponse cSearchModel = new ResourceResponse();
		try {
			JSONObject json = new JSONObject(rawData);
			JSONObject data = json.optJSONObject(KEY_DATA);
			// A reply without a data object still counts as success with empty URL and MD5, which
			// makes the downloader reset its records.
			if (data != null) {
				String cdnUrl = data.optString("cdnUrl");
				String md5 = data.optString("md5");
				cSearchModel.setCdnUrl(cdnUrl);
				cSearchModel.setMd5(md5);
			}
			cSearchModel.setErrorCode(0);
		} catch (Exception e) {
			// Malformed JSON is marked with local error 2002.
			cSearchModel.setErrorCode(2002);
		}
		return cSearchModel;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public int getRemoteErrorCode() {
		return remoteErrorCode;
	}

	public void setRemoteErrorCode(int remoteErrorCode) {
		this.remoteErrorCode = remoteErrorCode;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setCdnUrl(String cdnUrl) {
		this.cdnUrl = cdnUrl;
	}

	public String getCdnUrl() {
		return cdnUrl;
	}

	public String getMd5() {
		return md5;
	}
}
