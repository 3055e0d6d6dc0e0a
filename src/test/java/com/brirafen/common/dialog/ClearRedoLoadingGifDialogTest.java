package com.brirafen.common.dialog;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The clear-and-redo loading dialog closed by a clear that ends before the dialog is drawn. */
@RunWith(RobolectricTestRunner.class)
public class ClearRedoLoadingGifDialogTest {

    @Test
    public void aDialogDismissedRightAfterShowingCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ClearRedoLoadingGifDialog.showLoadingGifDialog(activity, true, null).dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ClearRedoLoadingGifDialog.LoadingDialog));
    }
}
