package com.Vellavio.mobile.homework.library.push;

import androidx.core.app.NotificationManagerCompat;

import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.sybelio.utils.ContextProvider;

/**
 * Whether pushes are handled: only for a logged-in user (the JPush alias is the user id) whose
 * notifications are allowed in the system settings.
 */
public class PushSwitch {

    private PushSwitch() {
    }

    public static boolean isLoggedIn() {
        return LoginStateManager.isLogin();
    }

    public static boolean isEnabled() {
        if (!isLoggedIn() || ContextProvider.getApplicationContext() == null) {
            return false;
        }
        return NotificationManagerCompat.from(ContextProvider.getApplicationContext()).areNotificationsEnabled();
    }
}
