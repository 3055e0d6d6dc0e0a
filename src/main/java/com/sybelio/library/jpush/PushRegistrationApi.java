/*
 * Reports this device's JPush registration id to the backend. Binding sends the id with a
 * timestamp, device model and notification permission state; unbinding sends the id and timestamp.
 * If the bind request reports failure, syncPushTags runs: it posts the id and the stored login
 * user id, and on success applies the returned "jpush_tags" and that user id as alias through
 * JPushManager. If the unbind request reports failure, the local alias and tags are cleared.
 */
package com.sybelio.library.jpush;

import cn.jpush.android.api.JPushInterface;

import com.cloud.permission.library.PermissionUtils;
import com.sybelio.base.request.BaseCommonRequestManager;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushRegistrationApi {

	public static final String TAGS_PATH = "/v3/msg/user/tags.api";
	public static final String BIND_PATH = "/v3/msg/user/push/bind.vpage";
	public static final String UNBIND_PATH = "/v3/msg/user/push/unbind.vpage";

	/**
	 * 发送推送注册信息并绑定
	 */
	public static void bindPushRegistration() {
		String registrationId = JPushInterface.getRegistrationID(ContextProvider.getApplicationContext());
		HashMap<String, String> extraPost = new HashMap<>();
		extraPost.put("rId", registrationId);
		// The current time in epoch milliseconds, sent as a decimal string.
		extraPost.put("sendTimeEpochMilli", "" + System.currentTimeMillis());
		// Falls back to an empty model when no device info is available.
		if (DeviceInfoManager.getDeviceInfo() != null) {
			extraPost.put("model", DeviceInfoManager.getDeviceInfo().getDeviceName());
		} else {
			extraPost.put("model", "");
		}
		// Permission state is sent as "1" if notifications are allowed, otherwise "0".
		if (PermissionUtils.checkNotificationPermission(ContextProvider.getApplicationContext())) {
			extraPost.put("notification_status", "1");
		} else {
			extraPost.put("notification_status", "0");
		}
		// Passes the key name notification_status under no_need_sig_params;
		// BaseCommonRequestManager decides what it means.
		extraPost.put("no_need_sig_params", "notification_status");

		BaseCommonRequestManager.getInstance().requestCode(BIND_PATH, extraPost,
				new BaseCommonRequestManager.OnCommonRequestCallBack() {
					@Override
					public void callbackMessage(boolean success, String errorMessage, int errorCode) {
						// Only a failed bind triggers the tag sync; a successful one does nothing
						// more.
						if (!success) {
							syncPushTags();
						}
					}
				});
	}

	/**
	 * 同步分配的标签
	 */
	public static void syncPushTags() {
		String registrationId = JPushInterface.getRegistrationID(ContextProvider.getApplicationContext());
		// Read from preferences file "shared_preferences_set", key "login_user_id", default "".
		// Final because the callback below also uses it as the alias.
		final String alias = SharedPreferencesManager.getString("shared_preferences_set",
				"login_user_id", "");
		/**
		 * 通知推送标签、别名分配
		 */
		HashMap<String, String> extraPost = new HashMap();
		extraPost.put("rId", registrationId);
		extraPost.put("userId", alias);

		BaseCommonRequestManager.getInstance().requestCode(TAGS_PATH, extraPost,
				new BaseCommonRequestManager.OnCommonRequestCallBack() {
					@Override
					public void callbackMessage(boolean success, String s, int i) {
						if (success) {
							// The response text is parsed only on success and when it is not
							// empty.
							if (!Utils.isStringEmpty(s)) {
								try {
									JSONObject jsonObject = new JSONObject(s);
									JSONArray jsonArray = jsonObject.optJSONArray("jpush_tags");
									// A missing or empty "jpush_tags" array applies neither tags
									// nor alias.
									if (jsonArray != null && jsonArray.length() != 0) {
										// A response of {"jpush_tags":["a","b"]} yields tags
										// {"a","b"}.
										String[] tags = new String[jsonArray.length()];
										for (int next = 0; next < jsonArray.length(); next++) {
											tags[next] = (String) jsonArray.getString(next);
										}
										// 一次性将所有标签地址生成后，再添加
										JPushManager.getInstance().addTags(tags);
										// The alias is set only after the tags are added, from the
										// same stored user id that was posted.
										JPushManager.getInstance().setAlias(alias);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
	}

	/**
	 * 发送推送解绑信息
	 */
	public static void unbindPushRegistration() {
		String registrationId = JPushInterface.getRegistrationID(ContextProvider.getApplicationContext());
		HashMap<String, String> extraPost = new HashMap<>();
		extraPost.put("rId", registrationId);
		extraPost.put("sendTimeEpochMilli", "" + System.currentTimeMillis());

		BaseCommonRequestManager.getInstance().requestCode(UNBIND_PATH, extraPost,
				new BaseCommonRequestManager.OnCommonRequestCallBack() {
					@Override
					public void callbackMessage(boolean success, String errorMessage, int errorCode) {
						// Local alias and tags are cleared only when the unbind request reports
						// failure.
						if (!success) {
							JPushManager.getInstance().clearAliasAndTags(ContextProvider.getApplicationContext());
						}
					}
				});
	}
}
