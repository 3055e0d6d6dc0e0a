/*
 * Checks that ClearRedoLoadingGifDialog's LoadingDialog fragment is gone from the activity's
 * fragment manager after a dismiss, in two timings. In one, the dialog is dismissed before the
 * main looper has run at all; in the other, it is dismissed after showing, and the activity is
 * then stopped and restarted. The only test of success is that no LoadingDialog fragment remains.
 */
package com.brirafen.common.dialog;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The clear-and-redo loading dialog closed by a clear that ends before the dialog is drawn. */
@RunWith(RobolectricTestRunner.class)
public class ClearRedoLoadingGifDialogTest {

    @Test
    public void aDialogDismissedRightAfterShowingCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // Shown and dismissed in the same main-thread turn, before any posted fragment work has
        // run; the idle after it then runs both.
        ClearRedoLoadingGifDialog.showLoadingGifDialog(activity, true, null).dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ClearRedoLoadingGifDialog.LoadingDialog));
    }

    @Test
    public void leavingTheScreenDuringTheSuccessAnimationStillClosesIt() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ClearRedoLoadingGifDialog.LoadingDialog dialog =
                ClearRedoLoadingGifDialog.showLoadingGifDialog(controller.get(), true, null);
        shadowOf(Looper.getMainLooper()).idle();

        dialog.dismiss();
        // The activity is stopped right after the dismiss, and one second of looper time passes
        // while it is stopped, so delayed work from the dismiss runs then. It is restarted and
        // drained before the check.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(controller.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ClearRedoLoadingGifDialog.LoadingDialog));
    }
}
