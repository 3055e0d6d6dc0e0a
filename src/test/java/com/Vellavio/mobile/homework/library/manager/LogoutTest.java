/*
 * Checks the two log-out paths of LoginStateManager, each starting from a saved login. logout with
 * the application clears the login flag and the session key and starts a new task. logoutToWelcome
 * with a screen also finishes that screen with a cancelled result. The started intents are
 * resolved through the package manager to the class that would open, so the tests pin the target
 * screen rather than the intent's exact form.
 */
package com.Vellavio.mobile.homework.library.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.Vellavio.mobile.homework.main.activity.SexSelectActivity;
import com.sybelio.utils.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log-out job: the login state is cleared and the deep link opens the login or welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /**
     * Returns the activity class the intent resolves to, or null when nothing matches, which then
     * fails the equality check.
     */
    private static String screenFor(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }

    @Test
    public void loggingOutClearsTheSessionAndOpensTheLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        LoginStateManager.saveLoginInfo("1001", "secret", "42", "session-1");
        assertTrue(LoginStateManager.isLogin());

        LoginStateManager.logout(app);

        assertFalse(LoginStateManager.isLogin());
        // With the fallback "x", this passes only when the lookup yields an empty string rather
        // than the fallback.
        assertEquals("", SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "x"));
        Intent next = shadowOf(app).getNextStartedActivity();
        // The flags are compared exactly: a new, cleared task and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals("com.Vellavio.mobile.homework.main.activity.LoginActivity", screenFor(next));
    }

    @Test
    public void loggingOutToWelcomeClosesTheScreenAndOpensTheWelcomeScreen() {
        LoginStateManager.saveLoginInfo("1001", "secret", "42", "session-1");
        Activity screen = Robolectric.buildActivity(SexSelectActivity.class).setup().get();

        LoginStateManager.logoutToWelcome(screen);

        assertFalse(LoginStateManager.isLogin());
        assertTrue(screen.isFinishing());
        // The screen is left with a cancelled result, so any caller waiting on it does not read a
        // success.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.Vellavio.mobile.homework.main.activity.WelcomeActivity", screenFor(next));
    }
}
