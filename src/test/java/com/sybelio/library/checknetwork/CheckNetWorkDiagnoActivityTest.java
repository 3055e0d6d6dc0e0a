/*
 * Opens the network-diagnosis screen, clears its checking flag and taps the header button to show
 * the line picker. It then recreates the screen and checks that the restored picker lists as many
 * lines as the new screen's hostItems.
 */
package com.sybelio.library.checknetwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Network diagnosis: the line picker stays open with every line when the screen is recreated
 * (for example on rotation).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckNetWorkDiagnoActivityTest {

    @Test
    public void theLinePickerKeepsItsLinesWhenTheScreenIsRecreated() {
        ActivityController<CheckNetWorkDiagnoActivity> controller =
                Robolectric.buildActivity(CheckNetWorkDiagnoActivity.class).setup();
        CheckNetWorkDiagnoActivity page = controller.get();
        page.checking = false;
        page.findViewById(R.id.network_check_common_header_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After recreate, controller.get returns the new instance; the picker is found in the
        // framework fragment manager by a tag equal to the dialog class's name.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        CheckNetWorkDiagnoActivity again = controller.get();
        DialogFragment picker = (DialogFragment) again.getFragmentManager()
                .findFragmentByTag(CheckNetWorkDiagnoActivity.BottomDialogFragment.class.getName());
        ListView lines = picker.getDialog().findViewById(R.id.network_diagno_list);
        // Compares with the recreated screen's hostItems, not the first screen's, since the
        // restored dialog belongs to the new instance.
        assertEquals(again.hostItems.size(), lines.getAdapter().getCount());
    }
}
