/*
 * Robolectric tests for log-in. A MockWebServer dispatcher answers applogin.api with loginAnswer
 * and records that request's form body in loginForm; every other path gets a bare success. submit
 * fills in the account and password, ticks the agreement and taps log in. logIn also waits for the
 * next screen. The tests check routing for a complete account and a nameless one, what the form
 * carries, and the frozen, forbidden and empty answers.
 */
package com.Vellavio.mobile.homework.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.primary.view.PrimaryNormalAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** Log-in job: account and password go to the server, whose answer decides the next screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * A new server is made before each test and shut down after it.
     */
    private TestServer server;
    /**
     * Set by submit before each log-in; the dispatcher reads it when the request arrives, so it
     * must be set before the tap.
     */
    private String loginAnswer;
    /**
     * Overwritten by each log-in request, so after two log-ins it holds only the later form.
     */
    private String loginForm;

    @Before
    public void start() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matching on the path suffix picks out the log-in request whatever prefix the
                // path has.
                if (request.getPath().endsWith("applogin.api")) {
                    loginForm = request.getBody().readUtf8();
                    return new MockResponse().setBody(loginAnswer);
                }
                // Any request other than log-in gets a plain success body.
                return new MockResponse().setBody("{\"result\":\"success\"}");
            }
        });
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private LoginActivity submit(String answer) {
        loginAnswer = answer;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.main_login_edit_account)).setText("20001");
        ((EditText) login.findViewById(R.id.main_login_edit_pwd)).setText("secret");
        // The agreement is ticked before the log-in tap in every submit.
        login.findViewById(R.id.main_login_with_agreement_clause).performClick();
        login.findViewById(R.id.main_login_btn_login).performClick();
        return login;
    }

    private Intent logIn(String answer) throws Exception {
        LoginActivity login = submit(answer);
        // The log-in answer arrives off the main thread, so the test polls until a screen has been
        // started.
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void completeAccountOpensTheMainScreenAndANamelessOneAsksForTheName() throws Exception {
        Intent main = logIn("{\"result\":\"success\",\"user_id\":30001,\"session_key\":\"sk\","
                + "\"real_name\":\"Lin\",\"user_mobile\":\"13800000000\",\"clazz_id\":7}");
        // An answer that includes real_name routes to the main path and leaves the user logged in.
        assertEquals("/student/primary/main/", main.getData().getPath());
        assertTrue(LoginStateManager.isLogin());
        // The form must carry user_type=3 and encrypt=true and must not contain the plain
        // password; the form is printed if the check fails.
        assertTrue(loginForm, loginForm.contains("user_type=3") && loginForm.contains("encrypt=true"));
        assertFalse(loginForm, loginForm.contains("secret"));

        // The same kind of answer without real_name must open AddNameActivity.
        Intent addName = logIn("{\"result\":\"success\",\"user_id\":30002,\"session_key\":\"sk\","
                + "\"user_mobile\":\"13800000000\",\"clazz_id\":7}");
        assertEquals(AddNameActivity.class.getName(), addName.getComponent().getClassName());
    }

    @Test
    public void frozenAccountIsSentToUnfreezeAndAForbiddenOrEmptyAnswerGoesNowhere() throws Exception {
        LoginActivity frozen = submit("{\"result\":\"success\",\"user_id\":30003,\"session_key\":\"sk\","
                + "\"real_name\":\"Lin\",\"user_mobile\":\"13800000005\",\"user_account_status\":\"FREEZING\"}");
        // A FREEZING status shows an alert; its positive button opens VerifyCodeActivity with type
        // un_freeze and the phone number taken from the answer.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof PrimaryNormalAlertDialog);
        ShadowDialog.getLatestDialog().findViewById(com.Vellavio.mobile.homework.primary.R.id
                .primary_normal_custom_alert_dialog_positive_button).performClick();
        Intent unfreeze = shadowOf(frozen).getNextStartedActivity();
        assertEquals(VerifyCodeActivity.class.getName(), unfreeze.getComponent().getClassName());
        assertEquals("un_freeze", unfreeze.getStringExtra("type"));
        assertEquals("13800000005", unfreeze.getStringExtra("phone"));

        // The latest dialog is cleared, so the next wait can only end on a dialog from the next
        // log-in.
        ShadowDialog.reset();
        LoginActivity forbidden = submit("{\"result\":\"success\",\"user_id\":30004,\"session_key\":\"sk\","
                + "\"real_name\":\"Lin\",\"user_mobile\":\"13800000006\",\"user_account_status\":\"FORBIDDEN\"}");
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof PrimaryNormalAlertDialog);
        // A FORBIDDEN status shows an alert but starts no screen.
        assertNull(shadowOf(forbidden).getNextStartedActivity());

        ShadowDialog.reset();
        // An empty body also shows an alert and starts no screen.
        LoginActivity empty = submit("");
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof PrimaryNormalAlertDialog);
        assertNull(shadowOf(empty).getNextStartedActivity());
    }
}
