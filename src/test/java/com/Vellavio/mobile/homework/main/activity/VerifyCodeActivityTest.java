/*
 * Takes a frozen account from the login screen to the unfreeze code screen and back, using a
 * TestLogin fixture whose login answer marks the account as frozen. The test confirms the alert,
 * follows the started intent, waits for the freeze code request, enters a code and checks that
 * login is reopened with the account's user id.
 */
package com.Vellavio.mobile.homework.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.primary.view.PrimaryNormalAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Unfreeze job: a frozen account gets the freeze code by SMS and, once unfrozen, goes back to log-in. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeActivityTest {

    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
    }

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    @Test
    public void aFrozenAccountAsksForTheFreezeCodeAndReturnsToLogInWithItsId() throws Exception {
        // The result is still success; only user_account_status marks the account as frozen.
        login.answers.put("applogin.api", "{\"result\":\"success\",\"user_id\":30003,\"session_key\":\"sk\","
                + "\"real_name\":\"Lin\",\"user_mobile\":\"13800000005\",\"user_account_status\":\"FREEZING\"}");
        LoginActivity screen = login.submit(null);
        // Waits for the freeze alert, whose positive button leads on to code entry.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof PrimaryNormalAlertDialog);
        ShadowDialog.getLatestDialog().findViewById(com.Vellavio.mobile.homework.primary.R.id
                .primary_normal_custom_alert_dialog_positive_button).performClick();
        Activity verify = TestLogin.open(shadowOf(screen).getNextStartedActivity());
        // The code request goes to the freeze-specific endpoint as soon as the screen opens,
        // before anything is pressed on it.
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.startsWith("/v1/user/freezestudent/verifycode/get.vpage")));
        assertTrue(login.requests.stream().noneMatch(r -> r.contains("getmobile")));

        ((EditText) verify.findViewById(R.id.main_edit_code)).setText("1234");
        verify.findViewById(R.id.main_btn_next).performClick();
        TestServer.await(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Intent again = shadowOf(verify).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        // The login screen is handed the frozen account's user id under the extra key user_id.
        assertEquals("30003", again.getStringExtra("user_id"));
    }
}
