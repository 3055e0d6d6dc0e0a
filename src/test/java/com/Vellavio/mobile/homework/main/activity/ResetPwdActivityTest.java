/*
 * Checks the last step of password recovery against a mock server that answers with one success
 * body carrying a new session key. The helper types a password into both fields and presses next.
 * The test first tries letters only, which must send nothing, then letters with a digit, which
 * must post the verification code, store the new key and open login with the account and password.
 */
package com.Vellavio.mobile.homework.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.main.R;
import com.sybelio.utils.SharedPreferencesManager;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Password recovery, last step: a valid new password is sent with the code and the login screen opens with it. */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {

    /**
     * Created inside the test body, and the after hook shuts down whatever the test built.
     */
    private TestServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Both fields get the same text, so the password rule alone decides the outcome and a mismatch
     * never does.
     */
    private static void enter(ResetPwdActivity reset, String password) {
        ((EditText) reset.findViewById(R.id.main_edit_pwd)).setText(password);
        ((EditText) reset.findViewById(R.id.main_edit_re_pwd)).setText(password);
        reset.findViewById(R.id.main_btn_next).performClick();
    }

    @Test
    public void weakPasswordIsNotSentValidOneResetsAndOpensLogin() throws Exception {
        server = new TestServer();
        server.answer("{\"result\":\"success\",\"session_key\":\"new-key\"}");
        Intent intent = new Intent()
                .putExtra(ResetPwdActivity.NUM_PHONE_KEY, "13800000003")
                .putExtra(ResetPwdActivity.VERIFY_CODE_KEY, "5678");
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, intent).setup().get();

        enter(reset, "abcdefgh");
        // Waits half a second for a request that must not come; a null result shows the
        // letters-only password was never sent.
        assertNull(server.server.takeRequest(500, TimeUnit.MILLISECONDS));

        // Eight characters including a digit pass the rule.
        enter(reset, "abcdefg1");
        TestServer.await(() -> shadowOf(reset).peekNextStartedActivity() != null);
        RecordedRequest request = server.server.takeRequest();
        // The request body is read as UTF-8 form text, and only the presence of the code from the
        // intent is checked.
        String form = request.getBody().readUtf8();
        assertTrue(form, form.contains("5678"));
        Intent login = shadowOf(reset).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13800000003", login.getStringExtra("key_account"));
        assertEquals("abcdefg1", login.getStringExtra("key_password"));
        // The session key from the server's answer ends up in the shared preferences.
        assertEquals("new-key", SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", ""));
    }
}
