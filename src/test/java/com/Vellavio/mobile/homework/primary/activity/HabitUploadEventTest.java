/*
 * Drives the habit flow from the main screen's function grid through the habit list and the task
 * detail to the check-in screen. Every server answer comes from the login helper's answers map,
 * and all answers are put before openMain is called. It then checks which upload-success events
 * the check-in screen's voice list accepts. Uploads are simulated by posting an
 * UploadSuccessMessageData through EventCenterManager.
 */
package com.Vellavio.mobile.homework.primary.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.library.takeimage.UploadSuccessMessageData;
import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.manager.EventCenterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Habit check-in job: a recorded voice joins the check-in, and another screen's upload leaves it alone. */
@RunWith(RobolectricTestRunner.class)
public class HabitUploadEventTest {

    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
    }

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    /**
     * Builds one upload-success message with the given type and JSON and sends it asynchronously.
     * It then runs the main looper until idle, so subscribers have handled the message before the
     * caller's next assertion. The record time is fixed at 3000 for every call.
     */
    private static void upload(String type, String json) {
        UploadSuccessMessageData data = new UploadSuccessMessageData();
        data.setType(type);
        data.setJsonData(json);
        data.setRecordTime(3000);
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(5001, data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyItsOwnVoiceUploadJoinsTheCheckIn() throws Exception {
        // The empty card list keeps the home tab free of homework cards, and the function list
        // holds exactly one native entry. That entry is what the grid is awaited to show as its
        // only cell.
        login.answers.put("v1/student/index.api", "{\"result\":\"success\",\"clazz_id\":7,\"hw_card_list\":[]}");
        login.answers.put("gettablist.vpage", "{\"result\":\"success\",\"function_list\":[{\"function_name\":\"Habit\","
                + "\"function_type\":\"Native\",\"function_special\":10}]}");
        login.answers.put("task/tabs", "{\"result\":\"success\",\"hasStudentTaskList\":true}");
        login.answers.put("task/list", "{\"result\":\"success\",\"content\":[{\"taskId\":\"t9\",\"taskName\":\"Read\"}]}");
        login.answers.put("task/detail", "{\"result\":\"success\",\"taskData\":{\"taskId\":\"t9\",\"taskName\":\"Read\","
                + "\"statusDesc\":\"GOING\"},\"studentDetail\":[{\"dayStr\":\"20260105\",\"isToday\":true}]}");
        login.answers.put("file/index", "{\"result\":\"success\",\"bucket\":\"hw\",\"fileDuration\":\"3\","
                + "\"fileSize\":\"50\",\"videoMaxCount\":2,\"audioMaxCount\":2}");
        Activity main = login.openMain();
        GridView tools = main.findViewById(R.id.primary_student_function_grid_view);
        // Clicking before the adapter holds the single tool would click nothing, so the test waits
        // for the server answers to fill the grid.
        TestServer.await(() -> tools.getAdapter() != null && tools.getAdapter().getCount() == 1);
        tools.performItemClick(null, 0, 0);
        // Robolectric records started activities instead of launching them, so each screen is
        // built by hand from the intent that the previous screen recorded.
        Activity list = Robolectric.buildActivity(PrimaryHabitListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestServer.await(() -> list.findViewById(R.id.recycle_view) != null
                && ((RecyclerView) list.findViewById(R.id.recycle_view)).getChildCount() == 1);
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        rows.getChildAt(0).performClick();
        Activity detail = Robolectric.buildActivity(PrimaryHabitTaskDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TextView commit = detail.findViewById(R.id.commitBtn);
        // Waits for the label that the detail screen sets once its task/detail answer has been
        // handled, and only then clicks.
        TestServer.await(() -> "马上提交".contentEquals(commit.getText()));
        commit.performClick();
        Activity checkIn = Robolectric.buildActivity(HabitCommitTaskActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView voices = checkIn.findViewById(R.id.mVoiceListView);

        // An image upload must leave the voice list at 0 items.
        upload(UploadSuccessMessageData.IMAGE_TYPE, "{\"result\":\"success\",\"files\":{\"IMAGE\":[\"https://img.example.org/p.jpg\"]}}");
        assertEquals(0, voices.getAdapter().getItemCount());
        // An audio upload of the same shape must take the count from 0 to exactly 1.
        upload(UploadSuccessMessageData.AUDIO_TYPE, "{\"result\":\"success\",\"files\":{\"AUDIO\":[\"https://img.example.org/v.mp3\"]}}");
        assertEquals(1, voices.getAdapter().getItemCount());
    }
}
