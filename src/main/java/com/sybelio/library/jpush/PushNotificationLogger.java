/*
 * Builds analytics events for push notifications and passes them to LogHandlerManager. The three
 * notification methods read the "s" and "notifyId" fields of the notification's extra JSON, then
 * hand them to logEventRealTime with a type label ("message" or "alert") and the raw extra.
 * logEventRealTime packs the non-empty values into a JSON object under "etc" and adds a fixed
 * level entry. JSON and logging errors are caught and printed rather than thrown.
 */
package com.sybelio.library.jpush;

import android.content.Context;
import android.text.TextUtils;

import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.utils.PermissionUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 推送通知日志记录工具类
 */
public class PushNotificationLogger {
	/**
	 * Every event built here carries "_lv" with the value 6.
	 */
	private static final String LOG_LEVEL_KEY = "_lv";
	private static final int LOG_LEVEL_VALUE = 6;
	private static final String EXTRA_KEY = "etc";

	// 日志应用id
	public static final String EVENT_APP_ID = "m_mJOVpgSN";

	// 接受到的通知
	public static final String EVENT_NOTIFICATION_RECEIVER = "notification_receiver";
	/**
	 * Holds the same string as EVENT_NOTIFICATION_RECEIVER, so both constants name one event.
	 */
	public static final String EVENT_NOTIFICATION_RECEIVER_LEGACY = "notification_receiver";

	// 通知显示
	public static final String EVENT_NOTIFICATION_SHOW = "notification_show";

	// 点击通知
	public static final String EVENT_NOTIFICATION_CLICK = "notification_click";

	// jpush 注册成功
	public static final String EVENT_REGISTER_SUCCESS = "jpush_register_success";

	// jpush 注册失败1
	public static final String EVENT_REGISTER_FAIL_1 = "jpush_register_fail_1";

	// jpush 注册失败2
	public static final String EVENT_REGISTER_FAIL_2 = "jpush_register_fail_2";



	/**
	 * 记录接收到的通知
	 *
	 * @param extra 通知的扩展字段JSON字符串
	 */
	public static void logNotificationReceived(String extra) {
		String s0 = "";
		String s1 = "";
		try {
			// A null or non-JSON extra throws here, leaving s0 and s1 empty; the event is still
			// logged. optString gives "" for a missing key, so {"s":"a"} yields s0 "a" and s1 "".
			JSONObject extraJson = new JSONObject(extra);
			s0 = extraJson.optString("s");
			s1 = extraJson.optString("notifyId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		logEventRealTime("m_mJOVpgSN", EVENT_NOTIFICATION_RECEIVER, s0, s1, "message", extra);
	}

	/**
	 * 记录接收到的通知
	 *
	 * @param extra 通知的扩展字段JSON字符串
	 */
	public static void logAlertReceived(Context context, String extra) {
		String s0 = "";
		String s1 = "";
		try {
			JSONObject extraJson = new JSONObject(extra);
			s0 = extraJson.optString("s");
			s1 = extraJson.optString("notifyId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		logEventRealTime("m_mJOVpgSN", EVENT_NOTIFICATION_RECEIVER, s0, s1, "alert", extra);

		// 根据通知通道权限判断是否展示，若展示，记录到通知展示
		if (PermissionUtils.checkNotificationPermission(context)) {
			logEventRealTime("m_mJOVpgSN", EVENT_NOTIFICATION_SHOW, s0, s1, "alert", extra);
		}
	}

	/**
	 * 记录点击通知
	 *
	 * @param extra 通知的扩展字段JSON字符串
	 */
	public static void logNotificationClick(String extra) {
		String s0 = "";
		String s1 = "";
		try {
			JSONObject extraJson = new JSONObject(extra);
			s0 = extraJson.optString("s");
			s1 = extraJson.optString("notifyId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		logEventRealTime("m_mJOVpgSN", EVENT_NOTIFICATION_CLICK, s0, s1, "alert", extra);
	}

	/**
	 * 记录事件
	 *
	 * @param event 事件名称
	 * @param id    应用ID
	 */
	public static void logEvent(String id, String event) {
		try {
			Map<String, Object> etcMap = new HashMap<String, Object>();
			// Unlike logEventRealTime, only the level entry is sent, with no "etc" data.
			etcMap.put(LOG_LEVEL_KEY, LOG_LEVEL_VALUE);
			LogHandlerManager.onEvent(id, event, etcMap);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 实时记录事件
	 *  @param event 事件名称
	 * @param id    应用ID
	 * @param s0    附加信息的位置0
	 * @param s1    附加信息的位置1
	 * @param s2    附加信息的位置2
	 * @param s3    附加信息的位置3
	 */
	public static void logEventRealTime(String id, String event, String s0, String s1, String s2, String s3) {
		try {
			Map<String, Object> etcMap = new HashMap<String, Object>();
			JSONObject extra = new JSONObject();
			// TextUtils.isEmpty treats null and "" alike, so such keys are left out. For s0 "a",
			// s1 "", s2 "alert", s3 "{}", extra becomes {"s0":"a","s2":"alert","s3":"{}"}.
			if (!TextUtils.isEmpty(s0)) {
				extra.put("s0", s0);
			}
			if (!TextUtils.isEmpty(s1)) {
				extra.put("s1", s1);
			}
			if (!TextUtils.isEmpty(s2)) {
				extra.put("s2", s2);
			}
			if (!TextUtils.isEmpty(s3)) {
				extra.put("s3", s3);
			}
			etcMap.put(EXTRA_KEY, extra);
			etcMap.put(LOG_LEVEL_KEY, LOG_LEVEL_VALUE);

			LogHandlerManager.onEventRealTime(id, event, etcMap);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
