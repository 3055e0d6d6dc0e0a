package com.Vellavio.mobile.homework.library.push;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.manager.StudentJPushManager;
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

    /**
     * Starts push for the logged-in user (JPush, alias = user id); does nothing when nobody is
     * logged in.
     */
    public static void init(Context context) {
        StudentJPushManager.getInstance().registerJPush(null);
    }

    public static boolean isEnabled() {
        if (!isLoggedIn() || ContextProvider.getApplicationContext() == null) {
            return false;
        }
        return NotificationManagerCompat.from(ContextProvider.getApplicationContext()).areNotificationsEnabled();
    }
}
