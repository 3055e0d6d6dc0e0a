package com.Vellavio.mobile.homework.library.app;

import android.app.Activity;

import com.Vellavio.mobile.homework.library.manager.ActivityJumpManager;

/**
 * Sends a screen that needs a logged-in user elsewhere when nobody is logged in: a launch goes to
 * the guide (log in or register), a link that needs the user goes to the login screen.
 */
public final class LoginRedirector {

    private LoginRedirector() {
    }

    public static void redirectOnLaunch(Activity activity) {
        ActivityJumpManager.jumpGuideActivity(activity);
    }

    public static void redirect(Activity activity) {
        ActivityJumpManager.jumpLoginActivity(activity);
    }
}
