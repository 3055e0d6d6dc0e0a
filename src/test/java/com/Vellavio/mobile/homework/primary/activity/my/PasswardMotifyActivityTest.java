/*
 * Reaches the change-password screen through the shared openAccountSafety helper and fills the old
 * password and two differing new ones. It submits with the header's right button, then checks the
 * mismatch toast and that the request log holds no password change.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.primary.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Change-password job: account safety, 修改密码; two new passwords that differ are refused before any request. */
@RunWith(RobolectricTestRunner.class)
public class PasswardMotifyActivityTest {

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
    public void differingNewPasswordsAreRefused() throws Exception {
        // Reuses the phone test's helper, including its profile answer, to reach the account
        // screen.
        Activity account = MyPhoneMotifyActivityTest.openAccountSafety(login);
        account.findViewById(R.id.primary_rel_user_motify_pwd).performClick();
        Activity change = TestLogin.open(shadowOf(account).getNextStartedActivity());
        ((EditText) change.findViewById(R.id.primary_edit_original)).setText("old12345");
        ((EditText) change.findViewById(R.id.primary_edit_new_passward)).setText("new12345a");
        ((EditText) change.findViewById(R.id.primary_edit_repeat_new_passward)).setText("new12345b");
        // The header's right button submits the form.
        change.findViewById(R.id.primary_common_header_right_button).performClick();
        // Read right after the click with no wait, so the mismatch toast is shown during the click
        // itself.
        assertEquals("两次密码不相同！", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // No password/change.api request may appear, since the mismatch is caught before sending.
        assertFalse(login.requests.stream().anyMatch(r -> r.contains("password/change.api")));
    }
}
