/*
 * Checks the account-switch screen against three saved accounts, written through the app's own
 * login, user-info and account managers. Each remember call stores the save-password flag, the
 * login data and a user record, then saves the switch list. The single test taps rows in a fixed
 * sequence: a switch, a re-login, and, after edit mode is turned on, a removal. Later steps depend
 * on the list state that the earlier steps leave behind.
 */
package com.Vellavio.mobile.homework.primary.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.library.manager.LoginAccountInfoManager;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.utils.SharedPreferencesManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Switch-account job: a kept session switches at once, one without asks for a login, and a removed account leaves the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ChangeUserActivityTest {

    private TestServer server;

    @Before
    public void start() throws Exception {
        server = new TestServer();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * The save-password flag is written before saveChangeUserInfo, so each account is saved with
     * its own value: false for the first account here, true for the other two.
     */
    private static void remember(String account, String userId, String name, boolean keepPassword) {
        SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_is_save_password", keepPassword);
        // The password and session key are built from the user id (30001 gives pw30001 and
        // sk30001), so the switch intent can be checked against them.
        LoginStateManager.saveLoginInfo(account, "pw" + userId, userId, "sk" + userId);
        // The user record is a small JSON object with the numeric user id and real_name, stored
        // under the same id.
        UserInfoData.getInstance().insertOrReplace(userId, "{\"user_id\":" + userId + ",\"real_name\":\"" + name + "\"}");
        LoginAccountInfoManager.getInstance().saveChangeUserInfo();
    }

    private static void tapRow(RecyclerView rows, int position, int id) {
        rows.getChildAt(position).findViewById(id).performClick();
        // After each tap, 100 ms of main-looper time is run so posted work and any dialog settle
        // before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void switchReLoginAndRemove() {
        remember("13800000003", "30003", "Cai", false);
        remember("13800000001", "30001", "Ann", true);
        remember("13800000002", "30002", "Bo", true);

        ChangeUserActivity change = Robolectric.buildActivity(ChangeUserActivity.class).setup().get();
        RecyclerView rows = change.findViewById(R.id.rv_login_user);
        // The adapter reports four items for three saved accounts, and the row positions used
        // below follow that layout.
        assertEquals(4, rows.getAdapter().getItemCount());

        // Row 1 is Ann's account, saved with its password, so the tap starts the switch at once
        // with her user id and her session key.
        tapRow(rows, 1, R.id.rl_root);
        Intent switchTo = shadowOf(change).getNextStartedActivity();
        assertEquals("30001", switchTo.getStringExtra("user_id"));
        assertEquals("sk30001", switchTo.getStringExtra("session_key"));

        // Row 2 is Cai's account, saved without a password, so the tap opens a dialog; its
        // positive button starts the login page with that account's phone number.
        tapRow(rows, 2, R.id.rl_root);
        ShadowDialog.getLatestDialog().findViewById(R.id.primary_normal_custom_alert_dialog_positive_button).performClick();
        Intent login = shadowOf(change).getNextStartedActivity();
        assertEquals("vellavio://platform.open.api/student/login/", login.getDataString());
        assertEquals("13800000003", login.getStringExtra("key_login_from_change_user_account"));

        // The header's right button puts the rows into the mode where rv_remove_user can be
        // tapped; the tap after it removes the account in row 2.
        change.findViewById(R.id.primary_common_header_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tapRow(rows, 2, R.id.rv_remove_user);
        ShadowDialog.getLatestDialog().findViewById(R.id.primary_normal_custom_alert_dialog_positive_button).performClick();
        assertEquals("移除成功", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // Removing one of the three saved accounts leaves two, with Ann's 30001 at index 1.
        assertEquals(2, LoginAccountInfoManager.getInstance().getLoginUsers().size());
        assertEquals("30001", LoginAccountInfoManager.getInstance().getLoginUsers().get(1).user_id);
    }
}
