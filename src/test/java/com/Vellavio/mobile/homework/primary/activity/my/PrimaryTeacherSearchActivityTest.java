/*
 * Follows the change-class path from the Me tab through my class into the teacher search, then
 * submits a teacher id and opens the add-class screen it leads to. The answers map supplies the
 * class lookup, and the recorded requests show the id was sent. Started intents are drained or
 * peeked so that each read takes the intended screen.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.FeatureInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Change class: Me tab, my class, 换班, the teacher's ID looked up lists that teacher's classes. */
@RunWith(RobolectricTestRunner.class)
public class PrimaryTeacherSearchActivityTest {

    /**
     * Made anew before every test and shut down after it.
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
    public void aTeacherIdLooksUpThatTeachersClasses() throws Exception {
        // Teacher 5, Wang, at school No.1 with a single class, Class 3, which the add screen
        // should show.
        login.answers.put("checkclazzinfo.vpage", "{\"result\":\"success\",\"teacher_name\":\"Wang\",\"teacher_id\":5,"
                + "\"school_name\":\"No.1\",\"clazz_list\":[{\"clazz_id\":71,\"clazz_name\":\"Class 3\",\"ktwelve\":\"PRIMARY_SCHOOL\"}]}");
        Activity main = login.openMain();
        main.findViewById(R.id.primary_main_activity_bottom_tab_user).performClick();
        // The feature list fills the Me tab's rows, so the test waits for its request and then
        // idles the looper before reading them.
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.contains("featurelist.vpage")));
        shadowOf(Looper.getMainLooper()).idle();
        ListView features = main.findViewById(R.id.primary_user_info_list);
        // Row 1 is checked by name before the tap, so a reordered list fails here instead of
        // opening some other screen.
        assertEquals("我的班级", ((FeatureInfo) features.getItemAtPosition(1)).getName());
        features.performItemClick(null, 1, 1);
        Activity clazz = TestLogin.open(shadowOf(main).getNextStartedActivity());
        assertEquals(PrimaryMyClazzActivity.class, clazz.getClass());
        // 换班 answers taps once the class information has arrived
        TestServer.await(() -> clazz.findViewById(R.id.primary_user_change_clazz).hasOnClickListeners());
        clazz.findViewById(R.id.primary_user_change_clazz).performClick();
        Activity search = TestLogin.open(shadowOf(clazz).getNextStartedActivity());
        // Each call removes one queued entry, so the loop stops when the queue is empty and the
        // later peek sees only what the submit starts.
        while (shadowOf(search).getNextStartedActivityForResult() != null) {
            // screens started before, without a result asked for
        }
        ((EditText) search.findViewById(R.id.primary_class_add_code)).setText("5");
        search.findViewById(R.id.primary_class_add_submit).performClick();
        // peek leaves the entry queued, so it can be taken again once the request check has
        // passed.
        TestServer.await(() -> shadowOf(search).peekNextStartedActivityForResult() != null);
        assertTrue(login.requests.stream().anyMatch(r -> r.contains("checkclazzinfo.vpage") && r.contains("id=5")));
        Activity add = TestLogin.open(shadowOf(search).getNextStartedActivityForResult().intent);
        // The teacher line is the teacher's name and the school name joined by a space.
        assertEquals("Wang No.1", ((TextView) add.findViewById(R.id.primary_class_add_teacher)).getText().toString());
        // Item 0 of the class list is the class name string itself.
        assertEquals("Class 3", ((ListView) add.findViewById(R.id.primary_class_add_list)).getAdapter().getItem(0));
    }
}
