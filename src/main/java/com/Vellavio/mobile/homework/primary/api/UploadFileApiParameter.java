/*
 * Builds the multipart parameters for a file upload: app key, the stored login session key when
 * present, a JSON string and the file path.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.AppConfig;
import com.sybelio.download.UploadResourceParams;
import com.sybelio.network.api.UploadApiParameter;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

public class UploadFileApiParameter implements UploadApiParameter {
	private String filePath;
	private String jsonData;

	public UploadFileApiParameter(String filePath, String jsonData) {
		this.filePath = filePath;
		this.jsonData = jsonData;
	}

	@Override
	public UploadResourceParams buildParameter() {
		UploadResourceParams uploadResourceParams = new UploadResourceParams();
		uploadResourceParams.addStringPair("app_key", AppConfig.APP_KEY);
		// Read at build time, so a session saved after construction is still picked up; an empty
		// value means the session_key pair is left out.
		String session_id = SharedPreferencesManager.getString(
				"shared_preferences_set",
				"login_session_key", "");
		if (!Utils.isStringEmpty(session_id)) {
			uploadResourceParams.addStringPair("session_key", session_id);
		}

		uploadResourceParams.addStringPair("json_data", jsonData);
		uploadResourceParams.addFilePair("file", filePath);

		return uploadResourceParams;
	}

}
