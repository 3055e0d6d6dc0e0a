/*
 * Drives StudentAddressSettingActivity by clicking its buttons, with the address and port fields
 * either filled or left empty. It then reads StudentConfig to see which host the app uses
 * afterwards.
 */
package com.Vellavio.mobile.homework.library.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.library.StudentConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Server-address job: a custom address and port become the host every request goes to. */
@RunWith(RobolectricTestRunner.class)
public class StudentAddressSettingActivityTest {

    /**
     * setup takes the screen through create, start and resume, so its views exist before they are
     * filled in.
     */
    private static StudentAddressSettingActivity open() {
        return Robolectric.buildActivity(StudentAddressSettingActivity.class).setup().get();
    }

    @Test
    public void savingAnAddressSwitchesTheHostAndReturnsToWelcome() {
        StudentAddressSettingActivity screen = open();
        ((EditText) screen.findViewById(R.id.student_input_address_text)).setText("http://localhost");
        ((EditText) screen.findViewById(R.id.student_input_port_text)).setText("8081");
        screen.findViewById(R.id.student_postive_btn).performClick();

        assertEquals(StudentConfig.SERVER_CUSTOM, StudentConfig.getServerType());
        assertEquals("http://localhost:8081/", StudentConfig.YR_HOST);
        assertTrue(StudentConfig.isTestEnv());
        assertTrue(screen.isFinishing());
        assertEquals("com.Vellavio.mobile.homework.main.activity.WelcomeActivity",
                shadowOf(screen).getNextStartedActivity().resolveActivity(screen.getPackageManager()).getClassName());
    }

    @Test
    public void anEmptyAddressSavesNothingAndCancelLeaves() {
        StudentAddressSettingActivity screen = open();
        // The host is kept from before the click, so the check shows that an empty address changed
        // nothing.
        String host = StudentConfig.YR_HOST;
        screen.findViewById(R.id.student_postive_btn).performClick();
        assertEquals(host, StudentConfig.YR_HOST);
        assertFalse(screen.isFinishing());
        // No screen is started, so an empty save does not go on to the welcome screen.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Cancel finishes the screen even though nothing was saved.
        screen.findViewById(R.id.student_negative_btn).performClick();
        assertTrue(screen.isFinishing());
    }
}
