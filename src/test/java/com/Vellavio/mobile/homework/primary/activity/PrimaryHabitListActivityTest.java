/*
 * Runs the hand-off from habit list to task detail to check-in against a TestServer whose
 * dispatcher answers by path fragment. It serves the task tabs, a list with one task, and a detail
 * with two days, of which the second is today. The test checks the row title, then that the extras
 * passed along carry the task id and today's day string. The server is created inside the test and
 * shut down after it.
 */
package com.Vellavio.mobile.homework.primary.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Habit list and task detail jobs: a listed task opens its detail, whose button opens today's check-in. */
@RunWith(RobolectricTestRunner.class)
public class PrimaryHabitListActivityTest {

    private TestServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void aListedTaskLeadsToTodaysCheckIn() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matching uses contains on the whole path, so prefixes and query strings do not
                // matter. Any other path gets a bare success.
                String path = request.getPath();
                if (path.contains("task/tabs")) {
                    return new MockResponse().setBody("{\"result\":\"success\",\"hasStudentTaskList\":true}");
                }
                if (path.contains("task/list")) {
                    return new MockResponse().setBody("{\"result\":\"success\",\"content\":[{\"taskId\":\"t9\","
                            + "\"taskName\":\"Read daily\",\"totalDays\":21,\"finishDays\":3}]}");
                }
                if (path.contains("task/detail")) {
                    // There are two day entries: a finished earlier day and one marked isToday.
                    // The check-in must receive the isToday day string, not the first one.
                    return new MockResponse().setBody("{\"result\":\"success\",\"taskData\":{\"taskId\":\"t9\","
                            + "\"taskName\":\"Read daily\",\"statusDesc\":\"GOING\"},\"studentDetail\":["
                            + "{\"dayStr\":\"20260104\",\"finished\":true},{\"dayStr\":\"20260105\",\"isToday\":true}]}");
                }
                return new MockResponse().setBody("{\"result\":\"success\"}");
            }
        });
        PrimaryHabitListActivity list = Robolectric.buildActivity(PrimaryHabitListActivity.class).setup().get();
        // The recycler view may not exist until the list has loaded, so the lookup is repeated
        // inside the poll.
        TestServer.await(() -> {
            RecyclerView rows = list.findViewById(R.id.recycle_view);
            return rows != null && rows.getChildCount() == 1;
        });
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        assertEquals("Read daily", ((TextView) rows.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        rows.getChildAt(0).performClick();
        // The click only records the detail intent, so the test reads it, checks the task id and
        // builds the detail screen from it.
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals("t9", detailIntent.getStringExtra(PrimaryHabitTaskDetailActivity.EXTRA_TASK_ID));

        PrimaryHabitTaskDetailActivity detail =
                Robolectric.buildActivity(PrimaryHabitTaskDetailActivity.class, detailIntent).setup().get();
        TextView commit = detail.findViewById(R.id.commitBtn);
        // Waits for the label that the detail screen sets after its answer is handled, and then
        // clicks to record the check-in intent.
        TestServer.await(() -> "马上提交".contentEquals(commit.getText()));
        commit.performClick();
        Intent checkIn = shadowOf(detail).getNextStartedActivity();
        assertEquals(HabitCommitTaskActivity.class.getName(), checkIn.getComponent().getClassName());
        assertEquals("t9", checkIn.getStringExtra(HabitCommitTaskActivity.EXTRA_TASK_ID));
        assertEquals("20260105", checkIn.getStringExtra(HabitCommitTaskActivity.EXTRA_CHECK_DAY));
    }
}
