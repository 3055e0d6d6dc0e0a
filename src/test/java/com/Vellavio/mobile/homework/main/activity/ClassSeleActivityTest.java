/*
 * Robolectric tests for choosing and joining a class. The chooser gets its data as a
 * ClazzListItem, which Gson parses from JSON and which is passed as an intent extra. Row clicks
 * decide whether the chooser finishes with a result. Without the extra, the chooser closes at
 * once. The last test drives ClassAddActivity through a join while the profile request fails, and
 * expects the route to the main screen.
 */
package com.Vellavio.mobile.homework.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.bean.ClazzListItem;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Join-a-class job: the class list returns an open class and refuses a closed one. */
@RunWith(RobolectricTestRunner.class)
public class ClassSeleActivityTest {

    /**
     * Parses the JSON into a ClazzListItem and passes it under EXTRA_CLASS_ITEM. The main looper
     * is idled after setup, so work queued during setup has run before the caller reads the list.
     */
    private static ClassSeleActivity open(String json) {
        Intent intent = new Intent()
                .putExtra(ClassSeleActivity.EXTRA_CLASS_ITEM, new Gson().fromJson(json, ClazzListItem.class));
        ActivityController<ClassSeleActivity> controller =
                Robolectric.buildActivity(ClassSeleActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @Test
    public void anOpenClassIsReturnedAndAClosedOneKeepsTheListOpen() {
        // The row order follows the array: row 0 is closed (clazz_status false) and row 1 is open
        // with clazz_id 12.
        String json = "{\"teacher_name\":\"王老师\",\"clazz_list\":["
                + "{\"clazz_name\":\"一年级1班\",\"clazz_id\":11,\"clazz_status\":false},"
                + "{\"clazz_name\":\"一年级2班\",\"clazz_id\":12,\"clazz_status\":true}]}";
        ClassSeleActivity activity = open(json);
        ListView list = activity.findViewById(R.id.main_class_list);
        shadowOf(list).populateItems();

        // A click on the closed row must leave the chooser open.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertFalse(activity.isFinishing());

        // A click on the open row finishes the chooser with RESULT_OK and the class under
        // "sele_item"; id 12 shows it is the clicked row.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ClazzListItem.ClazzInfoItem chosen = (ClazzListItem.ClazzInfoItem)
                shadowOf(activity).getResultIntent().getSerializableExtra("sele_item");
        assertEquals(12, chosen.getClazz_id());
    }

    @Test
    public void withoutAClassListThePageCloses() {
        // The intent has no class-list extra, so the chooser is expected to finish during setup.
        ClassSeleActivity activity = Robolectric.buildActivity(ClassSeleActivity.class, new Intent()).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aJoinedClassOpensTheMainScreenWhenTheProfileFailsAndNoneIsStored() throws Exception {
        TestLogin login = new TestLogin();
        try {
            // The profile request is given a failing answer with result 500.
            login.answers.put("profile.api", "{\"result\":\"500\",\"message\":\"busy\"}");
            ClazzListItem item = new Gson().fromJson("{\"teacher_id\":9,\"teacher_name\":\"王老师\",\"clazz_list\":["
                    + "{\"clazz_name\":\"一年级2班\",\"clazz_id\":12,\"clazz_status\":true}]}", ClazzListItem.class);
            ClassAddActivity add = Robolectric.buildActivity(ClassAddActivity.class,
                    new Intent().putExtra(ClassAddActivity.EXTRA_CLASS_ITEM, item)).setup().get();
            add.findViewById(R.id.main_class_name).performClick();
            // The chooser is never run. Its result is fed straight back under "sele_item", the
            // same key the chooser itself uses.
            shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("sele_item", item.getClazz_list().get(0)));
            add.findViewById(R.id.main_class_add_submit).performClick();
            ShadowDialog.getLatestDialog().findViewById(com.Vellavio.mobile.homework.primary.R.id
                    .primary_normal_custom_alert_dialog_positive_button).performClick();
            // The join completes off the main thread, so the test waits for the next started
            // screen; it must route to the main path despite the failed profile.
            TestServer.await(() -> shadowOf(add).peekNextStartedActivity() != null);
            assertEquals("/student/primary/main/", shadowOf(add).getNextStartedActivity().getData().getPath());
        } finally {
            // The server is shut down in finally, so it closes even when an assertion fails.
            login.shutdown();
        }
    }
}
