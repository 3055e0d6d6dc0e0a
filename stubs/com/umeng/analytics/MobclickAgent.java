/*
 * Stand-in for the Umeng analytics agent (analytics SDK, not served): a plain host that takes the
 * page, event and sign-in calls and sends nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    private static String profileId;

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, Map<String, ?> values) {
    }

    public static void onProfileSignIn(String id) {
        profileId = id;
    }
}
