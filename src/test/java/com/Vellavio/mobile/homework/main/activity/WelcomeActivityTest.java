package com.Vellavio.mobile.homework.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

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
        click(R.id.btn_yes);
        click(R.id.btn_yes);
        assertFalse(SharedPreferencesManager.getBoolean(PreferenceKeys.SERVICE_AGREEMENT, PreferenceKeys.AGREEMENT_TAG, true));
        assertFalse(SharedPreferencesManager.getBoolean(PreferenceKeys.SERVICE_AGREEMENT, PreferenceKeys.UNDERAGE_TAG, true));
        welcome.finish();

        int dialogs = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAgreementButtonsShowWholeInTheDialog() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        ShadowLooper.idleMainLooper();
        for (int id : new int[] {R.id.btn_no, R.id.btn_yes}) {
            View button = ShadowDialog.getLatestDialog().findViewById(id);
            Rect shown = new Rect();
            assertTrue(button.getGlobalVisibleRect(shown));
            assertEquals(button.getHeight(), shown.height());
        }
    }

    @Test
    public void decliningTwiceOpensVisitorMode() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        click(R.id.btn_no);
        click(R.id.btn_no);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainVisitorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
