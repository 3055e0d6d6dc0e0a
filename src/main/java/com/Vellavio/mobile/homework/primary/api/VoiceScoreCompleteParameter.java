/*
 * Builds the log entry sent when a voice scoring run ends. The constructor keeps the voice path,
 * score, error code and error details; buildParameter adds fixed labels, the stored login user id,
 * the current time, and the device, app version and network details read at that moment. Every
 * entry passes false as the second ParamData argument, unlike the true used by the other parameter
 * classes in this package.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.DateUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

/**
 * 评分完成时调用
 * 
 * @param voicePath
 *            语音文件地址
 * @param voiceScore
 *            语音评分结果
 * @param errorCode
 *            评分错误代码
 * @param errorInfo
 *            评分详细错误信息
 * 
 */
public class VoiceScoreCompleteParameter implements ApiParameter {

	private String voiceUrl = "";
	private String score = "";
	private String code = "";
	private String details = "";

	public VoiceScoreCompleteParameter(String voicePath, String voiceScore,
			String errorCode, String errorInfo) {
		this.voiceUrl = voicePath;
		this.score = voiceScore;
		this.code = errorCode;
		this.details = errorInfo;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap params = new ApiParamMap();
		// The default is empty, so a log built while no login user id is stored sends an empty
		// uid.
		String userId = SharedPreferencesManager.getString(
				"shared_preferences_set",
				"login_user_id", "");
		DateUtil.getStringToday(DateUtil.DATE_FORMAT);
		params.put("_l", new ApiParamMap.ParamData("info", false));
		params.put("voiceUrl", new ApiParamMap.ParamData(voiceUrl, false));
		params.put("code", new ApiParamMap.ParamData(code, false));
		// The same error code is sent twice, under both code and errorCode.
		params.put("errorCode", new ApiParamMap.ParamData(code, false));
		params.put("score", new ApiParamMap.ParamData(score, false));
		params.put("details", new ApiParamMap.ParamData(details, false));
		params.put("voiceEngineType", new ApiParamMap.ParamData("Unisound",
				false)); // 评分引擎类型
		// The duration is always sent as an empty string.
		params.put("duration", new ApiParamMap.ParamData("", false)); // 语音时长
		params.put("studyType", new ApiParamMap.ParamData("homework", false));
		params.put("type", new ApiParamMap.ParamData("exectime", false));
		params.put("op", new ApiParamMap.ParamData("ScoreComplete", false));
		params.put("app", new ApiParamMap.ParamData("Student Android 17Homework", false));
		params.put("uid", new ApiParamMap.ParamData(userId, false));
		// Milliseconds since the epoch at the moment of the build, not at the moment scoring
		// finished.
		params.put("_t",
				new ApiParamMap.ParamData(System.currentTimeMillis() + "", false));
		// IP, Android version, app version and network type are all read during the build, so they
		// reflect the device when the log is built rather than when this object was created.
		params.put("_ip",
				new ApiParamMap.ParamData(DeviceInfoManager
						.getDeviceInfo().getIP(), false));
		params.put("system_version",
				new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo()
						.getAndroidVersion(), false));
		params.put("version",
				new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider
						.getApplicationContext()), false));
		params.put("network", new ApiParamMap.ParamData(NetworkUtils
				.getCurrentNetType(ContextProvider.getApplicationContext()),
				false));
		return params;
	}

}
