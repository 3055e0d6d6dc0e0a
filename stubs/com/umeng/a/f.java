/*
 * Stand-in for the analytics agent under another obfuscated name used by older screens:
 * b = page resumed, a = page paused; both go to MobclickAgent.
 */
package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class f {
    public static void a(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void b(Context context) {
        MobclickAgent.onResume(context);
    }
}
