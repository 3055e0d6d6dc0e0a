/*
 * Drives the habit outcome screen against a mock server. start logs in a test user and stores that
 * user's real name. It also installs a dispatcher that records every class-list request and
 * answers each from classAnswers in turn, holding on the last; every other path gets a plain
 * success. open launches the screen with a task id and waits until a page in the view pager shows
 * a one-row list. pullAndWaitForAsk fakes a downward drag on that list's parent until the server
 * has seen a given number of class-list requests.
 */
package com.Vellavio.mobile.homework.primary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.HabitOutcomeActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** Habit outcomes of the class: a record can be liked, and the list can be pulled to refresh again after any answer; a failed refresh says what failed. */
@RunWith(RobolectricTestRunner.class)
public class HabitOutcomeListFragmentTest {

    /**
     * One record for Ann with no likes and not yet liked; a response with this body is what lets
     * open find a one-row list.
     */
    private static final String PAGE = "{\"result\":\"success\",\"pageSize\":3,\"finishedResultData\":["
            + "{\"processId\":\"p1\",\"studentName\":\"Ann\",\"totalLikeNums\":0,\"isLike\":false}]}";

    private TestServer server;
    /** Answers for the class list, in turn; the last one repeats. */
    private final List<MockResponse> classAnswers = new CopyOnWriteArrayList<>();
    /**
     * Paths of class-list requests in arrival order; its size is how the tests count refreshes.
     * Both lists are written on the mock server's dispatch thread and read on the test thread,
     * hence the copy-on-write lists.
     */
    private final List<String> classAsks = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        server = new TestServer();
        LoginStateManager.saveLoginInfo("20001", "secret", "30001", "sk");
        // Stored under the same "30001" passed to saveLoginInfo; its real_name Lin is the name the
        // like list is expected to show.
        UserInfoData.getInstance().insertOrReplace("30001", "{\"user_id\":30001,\"real_name\":\"Lin\"}");
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("classreport/list")) {
                    classAsks.add(request.getPath());
                    // The head is removed only while more than one answer is left. With [PAGE,
                    // empty, 500, PAGE], requests 1 to 3 take the first three answers, and request
                    // 4 and every later one get PAGE.
                    return classAnswers.size() > 1 ? classAnswers.remove(0) : classAnswers.get(0);
                }
                // Like calls and every other request get a bare success body.
                return new MockResponse().setBody("{\"result\":\"success\"}");
            }
        });
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Opens the outcomes and gives the class page's list once its record shows. */
    private RecyclerView open() throws Exception {
        Activity screen = Robolectric.buildActivity(HabitOutcomeActivity.class,
                new Intent().putExtra("HABIT_OUTCOME_TASK_ID", "t9")).setup().get();
        ViewGroup pages = screen.findViewById(R.id.viewPager);
        RecyclerView[] list = new RecyclerView[1];
        // The pager may hold several pages; the loop keeps the list that shows exactly one row,
        // and if several match, the last one found wins.
        TestServer.await(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                RecyclerView rows = pages.getChildAt(i).findViewById(R.id.recycle_view);
                if (rows != null && rows.getChildCount() == 1) {
                    list[0] = rows;
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    private void pullAndWaitForAsk(View refresh, int asks) throws Exception {
        // A single drag from y 20 down to y 420, ending with ACTION_UP, 400 pixels in all; the
        // refresh view must take it as a pull for the request count to grow.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 20, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 80, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, 420, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, 420, 0));
        // The count must reach exactly asks. Idling afterwards lets the answer's main-thread
        // handling finish before the next pull begins.
        TestServer.await(() -> classAsks.size() == asks);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLikedRecordShowsTheLikerAndKeepsItsContent() throws Exception {
        classAnswers.add(new MockResponse().setBody(PAGE));
        RecyclerView rows = open();
        // Taps the like button on Ann's row.
        rows.getChildAt(0).findViewById(R.id.iv_like).performClick();
        // The like is sent and applied asynchronously, so the test waits until the like count
        // reads "1" before reading the row.
        TestServer.await(() -> "1".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_like_num)).getText().toString()));
        View row = rows.getChildAt(0);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The like list shows two spaces followed by the liker's real name from the stored user
        // info.
        assertEquals("  Lin", ((TextView) row.findViewById(R.id.tv_like_list)).getText().toString());
    }

    @Test
    public void aRefreshAnsweredEmptyOrFailedCanBePulledAgain() throws Exception {
        // The answers are the first load, an empty page, a server error and a full page again.
        // Each pull must raise the request count by exactly one, so if the screen stopped
        // refreshing after the empty or failed answer, the wait for 3 or 4 requests would not be
        // met.
        classAnswers.add(new MockResponse().setBody(PAGE));
        classAnswers.add(new MockResponse().setBody("{\"result\":\"success\",\"pageSize\":3,\"finishedResultData\":[]}"));
        classAnswers.add(new MockResponse().setResponseCode(500));
        classAnswers.add(new MockResponse().setBody(PAGE));
        // The list's parent is the view that receives the pull gesture.
        View refresh = (View) open().getParent();
        pullAndWaitForAsk(refresh, 2);
        pullAndWaitForAsk(refresh, 3);
        pullAndWaitForAsk(refresh, 4);
    }

    @Test
    public void aFailedRefreshToastsWhatFailed() throws Exception {
        classAnswers.add(new MockResponse().setBody(PAGE));
        classAnswers.add(new MockResponse().setResponseCode(500));
        // The first request loads the page; the pull makes the second request, which gets the 500
        // answer.
        pullAndWaitForAsk((View) open().getParent(), 2);
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        // The toast text must end with the HTTP status in parentheses.
        assertTrue(((TextView) ShadowToast.getLatestToast().getView()).getText().toString().endsWith("(500)"));
    }
}
