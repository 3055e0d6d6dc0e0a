/*
 * Walks from the home tools grid to a habit task's detail, then from the detail to each screen it
 * links to. Setup answers the grid with one native Habits entry, the task tabs, and a list holding
 * task t9. openTask adds a detail answer with two calendar days, one finished and one marked
 * today, under the template type a test chooses. follow and ask each move one screen on and wait
 * until that screen has requested its data for t9, so each test checks both the class opened and
 * its first request.
 */
package com.Vellavio.mobile.homework.primary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.manager.EventCenterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Habit task jobs from the home tools grid: a task's study plan, a day's result, outcomes, reward comments and classmates' progress. */
@RunWith(RobolectricTestRunner.class)
public class HabitTaskJobsTest {

    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        // A single Native entry with function_special 10 is what the grid shows and what the tap
        // at position 0 opens.
        login.answers.put("gettablist.vpage", "{\"result\":\"success\",\"function_list\":["
                + "{\"function_name\":\"Habits\",\"function_type\":\"Native\",\"function_special\":10}]}");
        login.answers.put("task/tabs", "{\"result\":\"success\",\"hasStudentTaskList\":true}");
        login.answers.put("task/list", "{\"result\":\"success\",\"content\":[{\"taskId\":\"t9\",\"taskName\":\"Read daily\"}]}");
    }

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    /** Home grid, habits, the listed task's detail (answered with the given template). */
    private Activity openTask(String template) throws Exception {
        // The tests pass STUDY_PLAN or NORMAL; only with STUDY_PLAN is commitBtn followed, to the
        // study plan's items.
        login.answers.put("task/detail", "{\"result\":\"success\",\"taskData\":{\"taskId\":\"t9\",\"taskName\":\"Read daily\","
                + "\"statusDesc\":\"GOING\",\"templateType\":\"" + template + "\"},\"studentDetail\":["
                + "{\"dayStr\":\"20260104\",\"dayId\":\"d4\",\"isBegin\":true,\"finished\":true},"
                + "{\"dayStr\":\"20260105\",\"dayId\":\"d5\",\"isBegin\":true,\"isToday\":true}]}");
        Activity main = login.openMain();
        GridView grid = main.findViewById(R.id.primary_student_function_grid_view);
        // Waits until the grid's adapter is set and holds exactly the one Habits entry.
        TestServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        Activity list = TestLogin.open(shadowOf(main).getNextStartedActivity());
        TestServer.await(() -> list.findViewById(R.id.recycle_view) != null
                && ((RecyclerView) list.findViewById(R.id.recycle_view)).getChildCount() == 1);
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        rows.getChildAt(0).performClick();
        Activity detail = TestLogin.open(shadowOf(list).getNextStartedActivity());
        // The detail counts as ready when the first child of punch_the_clock holds two views, one
        // for each studentDetail day.
        TestServer.await(() -> ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.punch_the_clock)).getChildAt(0)).getChildCount() == 2);
        return detail;
    }

    /** Taps the view, opens the screen it starts and waits for that screen's ask for task t9. */
    private Activity follow(Activity from, int view, String ask) throws Exception {
        from.findViewById(view).performClick();
        // Each tap consumes the next intent started by the source screen, so the order of taps
        // must match the order of launches.
        return ask(TestLogin.open(shadowOf(from).getNextStartedActivity()), ask);
    }

    private Activity ask(Activity screen, String ask) throws Exception {
        // A request counts only if it contains both the endpoint and t9; idling afterwards lets
        // the answer's posted UI work run before the screen is checked.
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.contains(ask) && r.contains("t9")));
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aStudyPlanDayOpensItsItems() throws Exception {
        assertTrue(follow(openTask("STUDY_PLAN"), R.id.commitBtn, "task/learn.api") instanceof PrimaryHabitMiddleActivity);
    }

    @Test
    public void aFinishedCalendarDayShowsItsResult() throws Exception {
        Activity detail = openTask("NORMAL");
        ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.punch_the_clock)).getChildAt(0)).getChildAt(0).performClick();
        // The first calendar cell is the finished day, and its tap opens the day result, which
        // asks personreport/detail.api.
        Activity day = ask(TestLogin.open(shadowOf(detail).getNextStartedActivity()), "personreport/detail.api");
        assertTrue(day instanceof PrimaryHabitDayResultActivity);
    }

    @Test
    public void aDayReloadedAfterAnEditThatRemovedItsPicturesShowsNone() throws Exception {
        // WORDS and FILES are replaced to build the first answer and the reloaded answer from one
        // template.
        String day = "{\"result\":\"success\",\"data\":{\"questionAnswers\":[],\"studentWords\":\"WORDS\","
                + "\"studentPicVideoFiles\":FILES}}";
        login.answers.put("personreport/detail.api", day.replace("WORDS", "Read two pages")
                .replace("FILES", "[{\"url\":\"https://img.example.org/p.jpg\",\"type\":0}]"));
        Activity detail = openTask("NORMAL");
        ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.punch_the_clock)).getChildAt(0)).getChildAt(0).performClick();
        Activity result = ask(TestLogin.open(shadowOf(detail).getNextStartedActivity()), "personreport/detail.api");
        TextView words = result.findViewById(R.id.stuHeadContent);
        TestServer.await(() -> "Read two pages".contentEquals(words.getText()));
        // With one picture in the answer, the picture list is visible.
        assertEquals(View.VISIBLE, result.findViewById(R.id.stuImgList).getVisibility());

        // The answer is replaced before the event is sent, so the reload gets the edited day with
        // words changed and no pictures.
        login.answers.put("personreport/detail.api", day.replace("WORDS", "Read three pages").replace("FILES", "[]"));
        // Sending event 6001 synchronously must make the open day result reload; the picture list
        // must then turn GONE instead of keeping the old picture.
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(6001));
        TestServer.await(() -> "Read three pages".contentEquals(words.getText()));
        assertEquals(View.GONE, result.findViewById(R.id.stuImgList).getVisibility());
    }

    @Test
    public void outcomesShowTheClassReports() throws Exception {
        assertTrue(follow(openTask("NORMAL"), R.id.resultsShowBtn, "classreport/list.api") instanceof HabitOutcomeActivity);
    }

    @Test
    public void rewardCommentsAndClassmatesProgress() throws Exception {
        Activity detail = openTask("NORMAL");
        // Both links are followed from the same detail, and each consumes its own started intent.
        assertTrue(follow(detail, R.id.teacherContentDetail, "rewardcomment/list.api") instanceof PrimaryHabitRewardCommentActivity);
        assertTrue(follow(detail, R.id.studentSchedule, "classmatesprogress/list.api") instanceof PrimaryHabitStudentScheduleActivity);
    }
}
