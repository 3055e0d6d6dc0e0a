/*
 * Checks the main screen after log-in: the home tab's pending-task line, the waiting-task list
 * reached from it, the parent-consent card with its download offer, and that a destroyed main
 * screen ignores later theme changes. Server answers come from TestLogin's answers map, and each
 * test polls with TestServer.await for asynchronous results before asserting. Screens that the
 * main screen starts are opened through TestLogin.open with the newest intent it recorded.
 */
package com.Vellavio.mobile.homework.primary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.manager.PrimaryStudentChangerThemeManager;
import com.sybelio.library.dialogs.CommonAlertDialog;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Main screen after log-in: the home tab shows v1/student/index.api, and what its tabs open. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Home-tab answer with show_wait_task on and a waiting count of 3. The pending-task text is
     * expected to contain that 3.
     */
    private static final String INDEX = "{\"result\":\"success\",\"clazz_id\":7,"
            + "\"hw_card_list\":[],\"show_wait_task\":true,\"hw_wait_task_card_count\":3}";

    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
    }

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    /** The last screen that the activity started. */
    private static Intent lastStarted(Activity from) {
        Intent last = null;
        // getNextStartedActivity removes each intent as it returns it, so the loop drains the
        // queue and keeps the newest one. The result is null if nothing was started.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    @Test
    public void homeTabShowsTheStudentIndex() throws Exception {
        login.answers.put("v1/student/index.api", INDEX);
        Activity main = login.openMain();
        assertEquals(MainActivity.class, main.getClass());
        TextView todo = main.findViewById(R.id.tvTodoStudyTask);
        TestServer.await(() -> todo.isShown() && todo.length() > 0);
        assertEquals("待完成学习任务：3个", todo.getText().toString());
    }

    @Test
    public void checkAllListsTheWaitingTasksWithTheirDeadlines() throws Exception {
        login.answers.put("v1/student/index.api", INDEX);
        // The waiting list arrives under the same key as the count, as an array of one card. Its
        // end-date text is what the single row must show.
        login.answers.put("waitTaskList.api", "{\"result\":\"success\",\"hw_wait_task_card_count\":"
                + "[{\"hw_card_type\":\"OTHER\",\"hw_card_desc\":\"Maths\",\"hw_end_date_str\":\"Friday 20:00\"}]}");
        Activity main = login.openMain();
        TextView todo = main.findViewById(R.id.tvTodoStudyTask);
        TestServer.await(() -> todo.length() > 0);
        // The test waits for the count text first, so the click lands on a loaded home tab.
        main.findViewById(R.id.tvTodoCheckAll).performClick();
        Activity tasks = TestLogin.open(lastStarted(main));
        RecyclerView list = tasks.findViewById(R.id.primary_todo_study_task_list);
        TestServer.await(() -> list.getChildCount() == 1);
        assertEquals("Friday 20:00", ((TextView) list.getChildAt(0).findViewById(R.id.tvDeadLine)).getText().toString());
    }

    @Test
    public void parentConsentCardOffersTheParentAppWhenItIsNotInstalled() throws Exception {
        // show_jzt true asks for the consent card, and the test expects it as the pager's first
        // child. The download-size answer feeds the dialog text checked at the end.
        login.answers.put("checkjzt.vpage", "{\"result\":\"success\",\"show_jzt\":true,\"title\":\"Ask a parent\"}");
        login.answers.put("v1/download/info.vpage", "{\"result\":\"success\",\"size\":\"12M\"}");
        Activity main = login.openMain();
        ViewPager cards = main.findViewById(R.id.primary_study_card_view_pager);
        TestServer.await(() -> cards.getChildCount() > 0);
        cards.getChildAt(0).performClick();
        Activity agree = TestLogin.open(lastStarted(main));
        assertEquals(GetParentAgreeActivity.class, agree.getClass());
        agree.findViewById(R.id.primary_get_agree_btn).performClick();
        // The dialog appears only after asynchronous work, so the test polls until the newest
        // dialog is of this type.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof CommonAlertDialog);
        CommonAlertDialog offer = (CommonAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // Only the end of the message is checked: it must end with the size 12M from the download
        // answer.
        assertTrue(offer.getmAlertDialogMsgTextView().getText().toString().endsWith("大小 12M"));
    }

    @Test
    public void aClosedMainScreenNoLongerFollowsTheTheme() throws Exception {
        // Builds the screen directly from the logged-in start intent and keeps the controller, so
        // the screen can later be taken through pause, stop and destroy.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, login.logIn()).setup();
        View bar = screen.get().findViewById(R.id.primary_bottom_tab_root_layout);
        // Runs one second of posted work so the bar shows its initial theme colour before that
        // colour is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int shown = ((ColorDrawable) bar.getBackground()).getColor();
        screen.pause().stop().destroy();
        // A theme change after destroy must not recolour the bar. After another second, the colour
        // must still equal the recorded one.
        PrimaryStudentChangerThemeManager.getInstance().setTheme(PrimaryStudentChangerThemeManager.PRIMARY_STUDENT_THEME.PRIMARY_STUDENT_THEME_MATH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(shown, ((ColorDrawable) bar.getBackground()).getColor());
        // Resets the singleton's theme so later tests do not start with the maths theme.
        PrimaryStudentChangerThemeManager.getInstance().setTheme(null);
    }
}
