/*
 * Shows the share dialog with a single channel, taps that channel in its grid, reports the share
 * as successful for it, and expects the dialog to have closed.
 */
package com.Vellavio.mobile.homework.primary.view;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.GridView;

import com.Vellavio.mobile.homework.primary.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The share dialog: tapping a channel shares to it. */
@RunWith(RobolectricTestRunner.class)
public class PrimaryShareUrlDialogTest {

    @Test
    public void aChannelOfAGivenListCanBeTapped() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PrimaryShareUrlDialog dialog = new PrimaryShareUrlDialog(host, "Title", "Text", "", "https://h5.example.org/s",
                Collections.singletonList(new PrimaryShareUrlDialog.ShareItem(1, "", R.drawable.student_share_wx_circle)));
        dialog.show();
        GridView grid = dialog.findViewById(R.id.primary_share_gridView);

        // performItemClick needs a view for the position, so the adapter builds one for item 0.
        // shareResult(true, 1) then reports a successful share for channel id 1, the id of the
        // only item.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        dialog.shareResult(true, 1);

        assertFalse(dialog.isShowing());
    }
}
