/*
 * Shows the loading dialog with the text Saving, recreates the activity, and reads the text back
 * from the fragment the fragment manager restored. Recreation builds a new fragment instance, so
 * the text must come back through state the fragment keeps rather than through the original
 * object. The test takes the first fragment, so it expects the dialog to be the only one.
 */
package com.brirafen.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import diyi.book.R;

/** The blocking loading dialog with its text. */
@RunWith(RobolectricTestRunner.class)
public class LoadingGifDialogTest {

    @Test
    public void theTextStaysAfterTheScreenIsRecreated() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        LoadingGifDialog.showLoadingGifDialog(controller.get(), "Saving", false, null);
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment restored = controller.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals("Saving", ((TextView) restored.getView().findViewById(R.id.loading_text)).getText().toString());
    }
}
