/*
 * Builds DefaultAuthenticationActivity from an intent carrying a fixed message plus a cancel
 * label, an OK label and a URL, any of which may be null. It checks the dialog's texts, which
 * buttons are visible, and what a tap or the back key does. Three cases are covered: both labels
 * with a URL, no labels and no URL, and an OK label with a URL but no cancel label.
 */
package com.sybelio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sybelio.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Authentication / notice alert job: the message, which buttons show, and what they open. */
@RunWith(RobolectricTestRunner.class)
public class DefaultAuthenticationActivityTest {

    /**
     * Null arguments are still put as extras, and getStringExtra returns null for such keys just
     * as for absent ones.
     */
    private static DefaultAuthenticationActivity open(String cancel, String ok, String url) {
        Intent intent = new Intent()
                .putExtra(DefaultAuthenticationActivity.IDENTITY_ABNORMALITY_MSG, "Please verify")
                .putExtra(DefaultAuthenticationActivity.IDENTITY_ABNORMALITY_CANCEL, cancel)
                .putExtra(DefaultAuthenticationActivity.IDENTITY_ABNORMALITY_OK, ok)
                .putExtra(DefaultAuthenticationActivity.IDENTITY_ABNORMALITY_DOWNLOAD_URL, url);
        // setup runs create, start and resume, so the dialog views are bound before the screen is
        // returned.
        return Robolectric.buildActivity(DefaultAuthenticationActivity.class, intent).setup().get();
    }

    /**
     * The generic findViewById takes TextView from the return type, so callers need no cast.
     */
    private static TextView view(DefaultAuthenticationActivity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void twoButtonsOpenThePageAndClose() {
        String url = "https://example.org/verify";
        DefaultAuthenticationActivity screen = open("Later", "Verify", url);
        assertEquals("Please verify", view(screen, R.id.framework_custom_alert_dialog_msg_text).getText().toString());
        assertEquals(View.VISIBLE, view(screen, R.id.framework_custom_alert_dialog_negative_button).getVisibility());
        assertEquals("Verify", view(screen, R.id.framework_custom_alert_dialog_positive_button).getText().toString());

        view(screen, R.id.framework_custom_alert_dialog_positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The started intent may carry the URL either as its data or as a load_url extra, and
        // either form passes.
        assertTrue(url.equals(next.getDataString()) || url.equals(next.getStringExtra("load_url")));
        // With a cancel label present, the OK tap both opens the page and finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutLeftLabelOneButtonShowsAndBackDoesNotClose() {
        DefaultAuthenticationActivity notice = open(null, null, null);
        // Without a cancel label, the negative button is gone and the positive button shows the
        // default text 知道了.
        assertEquals(View.GONE, view(notice, R.id.framework_custom_alert_dialog_negative_button).getVisibility());
        assertEquals("知道了", view(notice, R.id.framework_custom_alert_dialog_positive_button).getText().toString());
        // The back key is sent with a null event, and the notice must stay open.
        notice.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertFalse(notice.isFinishing());
        view(notice, R.id.framework_custom_alert_dialog_positive_button).performClick();
        // With no URL, the only button closes the notice.
        assertTrue(notice.isFinishing());

        // A URL with no left label opens the page and keeps the screen open.
        DefaultAuthenticationActivity download = open(null, "Get it", "https://example.org/app");
        assertEquals("Get it", view(download, R.id.framework_custom_alert_dialog_positive_button).getText().toString());
        view(download, R.id.framework_custom_alert_dialog_positive_button).performClick();
        assertFalse(download.isFinishing());
    }
}
