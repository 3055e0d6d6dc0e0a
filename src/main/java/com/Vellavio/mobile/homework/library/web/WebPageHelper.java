package com.Vellavio.mobile.homework.library.web;

import android.app.Activity;
import android.view.WindowManager;

import com.Vellavio.mobile.homework.library.cookie.CookieHelper;

/**
 * Gets a screen ready for the web page it shows: the page's cookies, and a screen that stays on
 * and resizes for the keyboard.
 */
public final class WebPageHelper {
    private WebPageHelper() {
    }

    public static void prepare(Activity activity, String url) {
        if (activity != null) {
            CookieHelper.syncCookie(activity, url);
        }
    }

    public static void prepareForActivity(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
