/*
 * Drives the account-deletion flow under Robolectric against a TestLogin fixture whose recorded
 * requests are checked by substring. The account safety screen comes from
 * MyPhoneMotifyActivityTest.openAccountSafety, its cancel row starts a verify screen for a result,
 * and the test hands that result back to the account screen itself. The account screen then shows
 * a confirm dialog, and its yes button sends the delete request and leads to logout.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.primary.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Delete-account job: account safety, 注销, a checked code and the confirm dialog cancel the account and log out. */
@RunWith(RobolectricTestRunner.class)
public class PrimaryAuthenticationActivityTest {

    /**
     * Made anew before every test and shut down after it, so requests recorded by one test never
     * show up in another.
     */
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
    public void aCheckedCodeCancelsTheAccountAndLogsOut() throws Exception {
        Activity account = MyPhoneMotifyActivityTest.openAccountSafety(login);
        account.findViewById(R.id.primary_rel_user_cancel).performClick();
        // The verify screen is started for a result, and this intent is kept because receiveResult
        // must be given the same intent to route the answer back.
        Intent opened = shadowOf(account).getNextStartedActivityForResult().intent;
        Activity verify = TestLogin.open(opened);
        verify.findViewById(R.id.primary_verify_code_send).performClick();
        TextView send = verify.findViewById(R.id.primary_verify_code_send);
        // The send request is taken as done once the button text gains this suffix; the request
        // list is checked only after that point.
        TestServer.await(() -> send.getText().toString().endsWith("秒后重新获取"));
        assertTrue(login.requests.stream().anyMatch(r -> r.contains("delete/verifycode/get.vpage")));
        ((EditText) verify.findViewById(R.id.primary_verify_code_edit)).setText("135790");
        verify.findViewById(R.id.primary_verify_code_ok).performClick();
        TestServer.await(verify::isFinishing);
        // Robolectric does not pass results between activities on its own, so the verify screen's
        // result code and intent are delivered by hand; without this the confirm dialog is never
        // shown.
        shadowOf(account).receiveResult(opened, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // The delete request must carry the same code, 135790, that was typed and checked on the
        // verify screen.
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.contains("/v1/user/delete.vpage") && r.contains("135790")));
        TestServer.await(() -> {
            // Each time the condition is checked, the main looper clock moves on three seconds, so
            // work posted with a delay gets to run before logout is tested.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return !LoginStateManager.isLogin();
        });
        assertFalse(LoginStateManager.isLogin());
        // The check request came earlier in the flow; it is asserted last, once the whole chain
        // has been seen to complete.
        assertTrue(login.requests.stream().anyMatch(r -> r.contains("delete/verifycode/check.vpage") && r.contains("135790")));
    }
}
