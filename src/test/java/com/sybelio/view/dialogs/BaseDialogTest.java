/*
 * Checks the per-screen priority queue of dialogs. A dialog that its caller dismisses while it
 * waits must stay hidden when the higher dialog goes. A dialog waiting on a screen must show once
 * that screen is free, even while another screen still shows a dialog.
 */
package com.sybelio.view.dialogs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Dialogs of lower priority wait on their screen until the dialogs above them there are gone. */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    @Test
    public void aWaitingDialogDismissedByItsCallerIsNotShownLater() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BaseDialog high = new BaseDialog(screen, DialogPriority.HIGH);
        BaseDialog medium = new BaseDialog(screen, DialogPriority.MEDIUM);
        high.show();
        medium.show();
        // medium is dismissed while it still waits behind high.
        medium.dismiss();
        high.dismiss();

        // Dismissing high would otherwise bring up the next waiting dialog, and medium must not be
        // it.
        assertFalse(medium.isShowing());
    }

    @Test
    public void aWaitingDialogIsShownWhenItsScreenIsFreeWhileAnotherScreenShowsOne() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        BaseDialog high = new BaseDialog(first, DialogPriority.HIGH);
        BaseDialog low = new BaseDialog(first, DialogPriority.LOW);
        BaseDialog other = new BaseDialog(second, DialogPriority.LOW);
        high.show();
        low.show();
        // other belongs to the second screen and stays open when high goes, so low's screen is
        // free while another screen still has a dialog.
        other.show();
        high.dismiss();

        assertTrue(low.isShowing());
        // Both open dialogs are dismissed so that none stays queued after the test.
        low.dismiss();
        other.dismiss();
    }
}
