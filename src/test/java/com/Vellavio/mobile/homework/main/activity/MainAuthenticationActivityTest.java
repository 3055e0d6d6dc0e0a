/*
 * One Robolectric test for the authentication dialog that is routed from the main screen.
 * TestLogin opens the main screen. A route named "Authentication" is then built with a message,
 * button labels, a download URL, a cancel URL on the test server and a cancel parameter, and
 * navigated from main. The last intent started is opened and checked to be
 * MainAuthenticationActivity. Then its negative button is tapped, and the test waits until the
 * recorded requests include the cancel path.
 */
package com.Vellavio.mobile.homework.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.main.R;
import com.sybelio.activity.DefaultAuthenticationActivity;
import com.sybelio.library.router.YQRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Authentication dialog routed from the main screen: its cancel button calls the server's cancel URL. */
@RunWith(RobolectricTestRunner.class)
public class MainAuthenticationActivityTest {

    /**
     * A new TestLogin is made before each test and shut down after it.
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
    public void cancelRequestsTheFullCancelUrl() throws Exception {
        Activity main = login.openMain();
        // The cancel URL points at the test server, so the cancel call shows up in login.requests.
        YQRouter.getIntance().build("Authentication")
                .withString(DefaultAuthenticationActivity.IDENTITY_ABNORMALITY_MSG, "Please verify")
                .withString(DefaultAuthenticationActivity.IDENTITY_ABNORMALITY_CANCEL, "Later")
                .withString(DefaultAuthenticationActivity.IDENTITY_ABNORMALITY_OK, "Verify")
                .withString(DefaultAuthenticationActivity.IDENTITY_ABNORMALITY_DOWNLOAD_URL, "https://example.org/verify")
                .withString(DefaultAuthenticationActivity.IDENTITY_CANCEL_URL,
                        login.server.server.url("/v1/identity/cancel.vpage").toString())
                .withString(DefaultAuthenticationActivity.IDENTITY_CANCEL_PARAM, "later")
                .navigation(main);
        // The main looper is idled so the navigation finishes starting its screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent routed = null;
        // All started intents are drained and only the last is kept; anything main started earlier
        // comes before the routed dialog.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            routed = next;
        }
        Activity dialog = TestLogin.open(routed);
        assertEquals(MainAuthenticationActivity.class, dialog.getClass());
        dialog.findViewById(R.id.main_custom_alert_dialog_negative_button).performClick();
        // startsWith lets the recorded request carry a query or a parameter after the path.
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.startsWith("/v1/identity/cancel.vpage")));
    }
}
