/*
 * Checks the first launch of the welcome screen: the service agreement dialog followed by the
 * underage protection dialog, their layout, the error state of the agreement web page, and the
 * route to visitor mode. A TestServer runs around each test. Every press goes through click, which
 * fails unless the newest dialog is still showing, so pressing a button in a dialog that has
 * already closed is caught.
 */
package com.Vellavio.mobile.homework.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.main.PreferenceKeys;
import com.Vellavio.mobile.homework.main.R;
import com.sybelio.utils.SharedPreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Map;

/** First-launch job: the service agreement, then the underage protection, or visitor mode. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private TestServer server;

    @Before
    public void start() throws Exception {
        server = new TestServer();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static void click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
    }

    @Test
    public void acceptingBothAgreementsIsRememberedAndNotAskedAgain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The first yes accepts the service agreement and the second accepts the underage
        // protection.
        click(R.id.btn_yes);
        click(R.id.btn_yes);
        // Both flags are read with true as the default, so false shows each one was written.
        assertFalse(SharedPreferencesManager.getBoolean(PreferenceKeys.SERVICE_AGREEMENT, PreferenceKeys.AGREEMENT_TAG, true));
        assertFalse(SharedPreferencesManager.getBoolean(PreferenceKeys.SERVICE_AGREEMENT, PreferenceKeys.UNDERAGE_TAG, true));
        welcome.finish();

        // Counts the dialogs shown so far; if a second launch adds none, it asked nothing again.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Native graphics mode gives real measured sizes, so each button's visible rectangle can be
     * compared with its own height.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAgreementButtonsShowWholeInTheDialog() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        ShadowLooper.idleMainLooper();
        for (int id : new int[] {R.id.btn_no, R.id.btn_yes}) {
            View button = ShadowDialog.getLatestDialog().findViewById(id);
            Rect shown = new Rect();
            // A button clipped by the dialog would have a visible height smaller than its full
            // height.
            assertTrue(button.getGlobalVisibleRect(shown));
            assertEquals(button.getHeight(), shown.height());
        }
    }

    @Test
    public void anAgreementPageThatFailsToLoadNoLongerSaysLoading() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The agreement link in the dialog opens the agreement in the clean web view screen.
        click(R.id.tv_service_agreement1);
        MainCleanWebViewActivity page = Robolectric.buildActivity(MainCleanWebViewActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.cleanWebview);
        // The screen's own client is taken from the shadow and driven by hand, since the shadow
        // web view loads nothing.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The page is reported as started before it fails, the same order a real load would
        // report.
        client.onPageStarted(web, web.getUrl(), null);
        // A main-frame host lookup failure, the error a device without a network would get.
        client.onReceivedError(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://offline.example.org/"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "offline"; }
        });

        // After the failure the info text is empty rather than a loading message.
        assertEquals("", ((TextView) page.findViewById(R.id.primary_custom_error_info_info)).getText().toString());
    }

    @Test
    public void decliningTwiceOpensVisitorMode() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Declines the service agreement and then the underage protection.
        click(R.id.btn_no);
        click(R.id.btn_no);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainVisitorActivity.class.getName(), next.getComponent().getClassName());
        // The welcome screen finishes as visitor mode starts.
        assertTrue(welcome.isFinishing());
    }
}
