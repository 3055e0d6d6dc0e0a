/*
 * Stand-in for the analytics agent as an older generation of the app names it (obfuscated name of
 * the Umeng agent): b = page resumed, a = page paused; both go to MobclickAgent.
 */
package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class c_2 {
    public static void a(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void b(Context context) {
        MobclickAgent.onResume(context);
    }
}
