/*
 * Goes from visitor mode to a real login and then relaunches the welcome screen, with the
 * TestLogin fixture serving the login. Dialog buttons are pressed through click, which acts on the
 * newest dialog. Declining twice enters visitor mode, and accepting twice after the visitor's
 * login link lets the login screen open.
 */
package com.Vellavio.mobile.homework.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Visitor mode: logging in from it leaves it, so the next launch does not open it again. */
@RunWith(RobolectricTestRunner.class)
public class VisitorLoginTest {

    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
    }

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    private static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void aLogInFromVisitorModeIsKeptAtTheNextLaunch() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Declining both agreement dialogs starts visitor mode.
        click(R.id.btn_no);
        click(R.id.btn_no);
        Activity visitor = TestLogin.open(shadowOf(welcome).getNextStartedActivity());
        // The visitor's login link brings the agreement dialogs back, and accepting both lets it
        // start the login screen.
        visitor.findViewById(R.id.tv_visitor_login).performClick();
        click(R.id.btn_yes);
        click(R.id.btn_yes);
        LoginActivity screen = login.submit(shadowOf(visitor).getNextStartedActivity());
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("/student/primary/main/", shadowOf(screen).getNextStartedActivity().getData().getPath());

        // A fresh welcome screen in the same test reads whatever the login left in the
        // preferences.
        WelcomeActivity relaunch = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(relaunch).getNextStartedActivity();
        // Either nothing is started or the screen started is something other than visitor mode.
        assertTrue(next == null || !MainVisitorActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
