package com.jalrorix.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * The book library's routes to pages: its web pages go through UrlRouter. For the sign-in page,
 * a stand-in: the library has no sign-in screen of its own, so it opens the host app's login
 * screen by name.
 */
public final class WebRouter {

    static final String LOGIN_ACTIVITY = "com.Vellavio.mobile.homework.main.activity.LoginActivity";

    private WebRouter() {
    }

    /** Opens a page of the book library (web pages in its web page activity). */
    public static void openUrl(String url) {
        UrlRouter.open(url);
    }

    public static void openLogin(String from, String url, String force) {
        Activity top = AppContextHolder.getTopActivity();
        Context context = top != null ? top : AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
