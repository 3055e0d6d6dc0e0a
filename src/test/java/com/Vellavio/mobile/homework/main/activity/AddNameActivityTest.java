/*
 * One Robolectric test that walks the registration flow screen by screen, from the login screen's
 * register button to the name screen. Stubbed server answers sit in TestLogin's answers map, keyed
 * by request name. Each started intent is taken from Robolectric's shadow and set up with
 * TestLogin.open. Results between screens are handed back by hand, since nothing delivers them
 * here. The last step checks the hint text on the name screen's marking-code field.
 */
package com.Vellavio.mobile.homework.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Registration: teacher's id, class, then the name screen, whose marking code is optional here. */
@RunWith(RobolectricTestRunner.class)
public class AddNameActivityTest {

    /**
     * A new TestLogin is made before each test and shut down after it, so stubbed answers do not
     * carry over between tests.
     */
    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
    }

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    @Test
    public void registeringIntoAClassOpensTheNameScreen() throws Exception {
        // The class lookup answer has require_klx_scan_number false and a single open class with
        // id 12, so the class list below has exactly one row.
        login.answers.put("checkclazzinfo.vpage", "{\"result\":\"success\",\"teacher_name\":\"Wang\",\"teacher_id\":77,"
                + "\"kuailexue_choice\":true,\"require_klx_scan_number\":false,"
                + "\"clazz_list\":[{\"clazz_name\":\"1-2\",\"clazz_id\":12,\"clazz_status\":true}]}");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.main_login_regist).performClick();
        Activity search = TestLogin.open(shadowOf(screen).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.edit_teacher_id)).setText("77");
        search.findViewById(R.id.btn_next).performClick();
        // The teacher lookup goes through the server off the main thread, so the test polls until
        // the search screen has started its next screen.
        TestServer.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        Activity classAdd = TestLogin.open(shadowOf(search).getNextStartedActivity());

        classAdd.findViewById(R.id.main_class_name).performClick();
        Activity classes = TestLogin.open(shadowOf(classAdd).getNextStartedActivity());
        // The main looper is idled so the class list screen finishes its setup before its rows are
        // read.
        ShadowLooper.idleMainLooper();
        ListView list = classes.findViewById(R.id.main_class_list);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The chooser's result intent is fed back to classAdd with RESULT_OK, matched to the
        // intent that classAdd started for a result.
        shadowOf(classAdd).receiveResult(shadowOf(classAdd).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(classes).getResultIntent());
        classAdd.findViewById(R.id.main_class_add_submit).performClick();
        // Submitting opens a confirmation dialog, and its positive button confirms the join.
        ShadowDialog.getLatestDialog().findViewById(com.Vellavio.mobile.homework.primary.R.id
                .primary_normal_custom_alert_dialog_positive_button).performClick();

        Activity addName = TestLogin.open(shadowOf(classAdd).getNextStartedActivity());
        assertEquals(AddNameActivity.class, addName.getClass());
        TextView markingCode = addName.findViewById(R.id.main_edit_marking_code);
        // The expected hint is the resource string with a literal suffix appended, the form used
        // when the marking code is not required.
        assertEquals(addName.getString(R.string.main_add_name_marking_code_hint) + "(选填)", markingCode.getHint().toString());
    }
}
