/*
 * Collects the parts of a homework upload through the setters and addFile, then buildParameter
 * turns them into one multipart parameter set. Text pairs come first: the homework id, the file
 * info, the app key and, only when a login session key is stored, that key. Every collected file
 * path is then added as a file pair under the same files key.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.PreferenceKeys;
import com.sybelio.download.UploadResourceParams;
import com.sybelio.network.api.UploadApiParameter;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkUploadParameter implements UploadApiParameter {

	private List<String> files;
	private String fileInfo;
	private String homeworkId;

	public HomeWorkUploadParameter() {
		super();
		// The list starts empty, so a build with no addFile calls carries text pairs only and no
		// file pair.
		this.files = new ArrayList<String>();
	}

	public void setFileInfo(String fileInfo) {
		this.fileInfo = fileInfo;
	}

	public void setHomeworkId(String homeworkId) {
		this.homeworkId = homeworkId;
	}

	/**
	 * Paths are kept in call order and duplicates are not removed, so adding the same path twice
	 * adds two file pairs.
	 */
	public void addFile(String file) {
		this.files.add(file);
	}

	@Override
	public UploadResourceParams buildParameter() {
		UploadResourceParams params = new UploadResourceParams();
		params.addStringPair("homework_id", homeworkId);
		params.addStringPair("file_info", fileInfo);
		params.addStringPair("app_key", PreferenceKeys.APP_KEY);
		// The key is read on each build rather than at construction, so a session key stored after
		// this object was created is still picked up.
		String sessionKey = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
		if (!Utils.isStringEmpty(sessionKey)) {
			params.addStringPair("session_key", sessionKey);
		}

		for (String file : files) {
			params.addFilePair("files", file);
		}
		return params;
	}

}
