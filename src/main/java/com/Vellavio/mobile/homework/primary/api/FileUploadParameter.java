/*
 * Builds the multipart parameters for a single-file upload: the caller sets a file path and file
 * info through the setters, then buildParameter combines them with the app key and, when one is
 * stored, the login session key.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.PreferenceKeys;
import com.sybelio.download.UploadResourceParams;
import com.sybelio.network.api.UploadApiParameter;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

public class FileUploadParameter implements UploadApiParameter {

	private String filePath;
	private String fileInfo;

	/**
	 * Until this and setFilePath are called, both fields are null, and buildParameter passes them
	 * on as they are.
	 */
	public void setFileInfo(String fileInfo) {
		this.fileInfo = fileInfo;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public UploadResourceParams buildParameter() {
		UploadResourceParams params = new UploadResourceParams();
		params.addStringPair("file_info", fileInfo);
		params.addStringPair("app_key", PreferenceKeys.APP_KEY);
		// The session key is read fresh from shared preferences on each build, with an empty
		// default; when it is empty, the session_key pair is left out entirely.
		String sessionKey = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
		if (!Utils.isStringEmpty(sessionKey)) {
			params.addStringPair("session_key", sessionKey);
		}
		params.addFilePair("files", filePath);
		return params;
	}

}
