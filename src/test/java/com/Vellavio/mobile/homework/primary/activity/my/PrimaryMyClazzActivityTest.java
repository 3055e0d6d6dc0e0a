/*
 * Tests the my-class screen and the screens it opens, each against a TestServer whose Dispatcher
 * picks a JSON body by request path. One test loads teachers and classmates, then follows the
 * classmate row into PrimaryMyClazzmateActivity and the change-class button into
 * PrimaryTeacherSearchActivity. Another checks how a teacher with no name is labelled. The last
 * fails the first load, checks the error text, and taps the error view to load again.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.primary.R;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My-class job: classmates are summed up and listed with "me" marked, change class opens the search, a failed load can be retried. */
@RunWith(RobolectricTestRunner.class)
public class PrimaryMyClazzActivityTest {

    /**
     * Each test creates its own server before building the activity so it can install its own
     * dispatcher; stop shuts it down after every test.
     */
    private TestServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void classmatesAreShownAndChangeClassOpensTheSearch() throws Exception {
        server = new TestServer();
        // The id 30001 saved here equals Lin's user_id in the users list, which is what lets the
        // classmate list pick Lin's row as the current user.
        LoginStateManager.saveLoginInfo("20001", "secret", "30001", "sk");
        // Shared by both responses, so the summary and the full classmate list report the same two
        // people in the same order.
        String users = "\"users\":[{\"user_id\":\"30002\",\"real_name\":\"Ann\"},{\"user_id\":\"30001\",\"real_name\":\"Lin\"}]";
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the summary request gets teachers and total_count; every other path, such
                // as the classmate list, gets the users alone.
                if (request.getPath().contains("getstudentteachersandclassmates")) {
                    return new MockResponse().setBody("{\"result\":\"success\",\"teacher_list\":[{\"teacher_id\":5,"
                            + "\"teacher_name\":\"Wang\",\"subject\":\"MATH\"}]," + users + ",\"total_count\":2}");
                }
                return new MockResponse().setBody("{\"result\":\"success\"," + users + "}");
            }
        });
        PrimaryMyClazzActivity clazz = Robolectric.buildActivity(PrimaryMyClazzActivity.class).setup().get();
        TextView mates = clazz.findViewById(R.id.primary_user_detail_item_name);
        // The summary joins names with a comma in server order, Ann then Lin, and its value beside
        // them is total_count, 2.
        TestServer.await(() -> "Ann,Lin".contentEquals(mates.getText()));
        assertEquals("2", ((TextView) clazz.findViewById(R.id.primary_user_detail_item_value)).getText().toString());

        clazz.findViewById(R.id.primary_my_clazzmate_layout).performClick();
        Intent mateIntent = shadowOf(clazz).getNextStartedActivity();
        PrimaryMyClazzmateActivity mateList = Robolectric.buildActivity(PrimaryMyClazzmateActivity.class, mateIntent).setup().get();
        ListView list = mateList.findViewById(R.id.primary_my_clazzmate_list);
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        // Row 1 is Lin, the logged-in id, and gets the suffix; row 0, Ann, stays plain, so the
        // list keeps the server's order.
        TextView me = list.getAdapter().getView(1, null, list).findViewById(R.id.primary_clazzmate_name);
        assertEquals("Lin (我)", me.getText().toString());
        TextView other = list.getAdapter().getView(0, null, list).findViewById(R.id.primary_clazzmate_name);
        assertEquals("Ann", other.getText().toString());

        clazz.findViewById(R.id.primary_user_change_clazz).performClick();
        Intent change = shadowOf(clazz).getNextStartedActivity();
        assertEquals(PrimaryTeacherSearchActivity.class.getName(), change.getComponent().getClassName());
        // The search screen is told by this extra that it was opened to change class.
        assertEquals("is_from_change_class", change.getStringExtra("from_type"));
    }

    @Test
    public void aTeacherWithoutANameIsListedBySubject() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // teacher_name is left out on purpose, and every request gets this same body.
                return new MockResponse().setBody("{\"result\":\"success\",\"teacher_list\":[{\"teacher_id\":5,"
                        + "\"subject\":\"MATH\"}],\"users\":[],\"total_count\":0}");
            }
        });
        PrimaryMyClazzActivity clazz = Robolectric.buildActivity(PrimaryMyClazzActivity.class).setup().get();
        // The teacher views appear only after the response is handled, so the test waits for one
        // to exist before reading it.
        TestServer.await(() -> clazz.findViewById(R.id.primary_teacher_name_text) != null);
        TextView name = clazz.findViewById(R.id.primary_teacher_name_text);
        // With no name, the label is an empty name, a line break, then the subject in parentheses.
        assertEquals("\n(MATH)", name.getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheMessageAndATapOnItLoadsAgain() throws Exception {
        server = new TestServer();
        AtomicInteger loads = new AtomicInteger();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Thanks to && short-circuiting, loads is counted only for the class request, so
                // only the first such request fails, whatever else is fetched.
                boolean first = request.getPath().contains("teachersandclassmates") && loads.incrementAndGet() == 1;
                return new MockResponse().setBody(first ? "{\"result\":\"500\",\"message\":\"Busy\"}"
                        : "{\"result\":\"success\",\"users\":[{\"user_id\":\"30002\",\"real_name\":\"Ann\"}],\"total_count\":1}");
            }
        });
        PrimaryMyClazzActivity clazz = Robolectric.buildActivity(PrimaryMyClazzActivity.class).setup().get();
        View error = clazz.findViewById(R.id.primary_my_clazz_error_layout);
        TextView info = error.findViewById(R.id.primary_custom_error_info_info);
        // The failure is shown as message then result code in parentheses: Busy and 500 give
        // "Busy(500)".
        TestServer.await(() -> "Busy(500)".contentEquals(info.getText()));
        clazz.findViewById(R.id.primary_user_change_clazz).performClick();
        // While the load has failed, the change-class button starts nothing.
        assertNull(shadowOf(clazz).getNextStartedActivity());

        // Tapping the error view loads again; this second class request gets the success body with
        // Ann.
        error.performClick();
        TextView mates = clazz.findViewById(R.id.primary_user_detail_item_name);
        TestServer.await(() -> "Ann".contentEquals(mates.getText()));
        // A successful reload hides the error view again.
        assertEquals(View.GONE, error.getVisibility());
    }
}
