/*
 * Stores and reads boolean flags in one private preferences file, recording whether push
 * registration, tag adding and alias adding last succeeded.
 */
package com.umeng.push;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceManager {
	public static final String SHARED_PREFERENCES_SET = "shared_preferences_set";
	public static final String SHARED_PREFERENCES_UMENG_REGISTER_SUCCESS = "umeng_register_success";
	public static final String SHARED_PREFERENCES_UMENG_ADD_TAG_SUCCCESS = "umeng_add_tag_success";
	public static final String SHARED_PREFERENCES_UMENG_ADD_ALIAS_SUCCESS = "umeng_add_alias_success";

	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCES_SET,
				Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		// commit writes synchronously, so a flag read right after this call sees the new value.
		editor.commit();
	}

	public static boolean getBoolean(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHARED_PREFERENCES_SET, Context.MODE_PRIVATE);
		// A key that was never written reads as false, so a fresh install counts as not registered
		// and with nothing added.
		boolean result = preferences.getBoolean(key, false);

		return result;
	}

}
