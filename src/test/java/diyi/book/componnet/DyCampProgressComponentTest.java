/*
 * Serves a two-page book with engine_cube_camp initialize data and then opens it through
 * DyComponentClickReadActivityTest.openBook. Two more answers are registered: super_node_data
 * gives the page's task guide, and camp_cycle_tasks gives the day's task list. The test waits for
 * the progress and banner views, then taps the task button and the task's operate button. It
 * finishes once the reader's current page becomes the task's target page.
 */
package diyi.book.componnet;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.brirafen.tools.net.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import diyi.book.R;
import diyi.book.views.DyComponentClickReadActivity;
import diyi.book.views.DyComponentClickReadActivityTest;
import jalrorix.sdk.SDKController;

/**
 * A study-camp book (engine_cube_camp) opened through the app's route: the page's task guide shows
 * the camp progress and the plan shows the camp banner; the title's task guide opens the
 * day's tasks, and a task leads to its page.
 */
@RunWith(RobolectricTestRunner.class)
public class DyCampProgressComponentTest {

    /**
     * Page 101 is bare; page 102 holds one sentence, and the day's task points to it.
     */
    private static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"Camp 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":["
            + "{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\"},"
            + "{\"id\":102,\"page_no\":2,\"image_url\":\"%1$s/p2.png\",\"image_name\":\"p2\",\"track_info\":[{\"track_id\":1,"
            + "\"track_text\":\"Hi\",\"track_url\":\"%1$s/t1.mp3\",\"track_left\":0.1,\"track_top\":0.1,\"track_right\":0.5,\"track_bottom\":0.2}]}]}}";

    /**
     * Plan 7 is titled Spring camp; the tasks under key "1" give current_process 1 of
     * total_process 4 with unit 次, which shows as "1/4次".
     */
    private static final String INITIALIZE = "{\"err_code\":0,\"data\":{\"engine_info\":{\"bookid\":\"b1\","
            + "\"engine_type\":\"engine_cube_camp\",\"jsonurl\":\"%1$s/book_json\",\"is_buy\":false,"
            + "\"dy_buy_engine\":\"dy_exp\"},\"update_bookitem\":{\"bookid\":\"b1\"},\"plan_id\":7,"
            + "\"plan_info\":{\"title\":\"Spring camp\",\"start_end_display\":\"3.1-3.7\"},"
            + "\"tasks\":{\"1\":[{\"behavior\":\"click_read\",\"current_process\":1,\"total_process\":4,\"unit\":\"次\",\"cycle_task_id\":3}]}}}";

    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        DyComponentClickReadActivityTest.serveBook(login, BOOK, INITIALIZE);
        // The node answer ties cycle task 3, the same id as in the initialize tasks, to a
        // click_read guide.
        login.answers.put("/cube/super_node_data", "{\"retcode\":\"SUCC\",\"data\":{\"task_info\":{\"cycle_task_id\":3,"
                + "\"task_guide\":[{\"behavior\":\"click_read\",\"node_id\":1}]}}}");
        // The day's only task is click_read on section 1, with target_page_ids "102".
        login.answers.put("/study/plan_task/camp_cycle_tasks", "{\"retcode\":\"SUCC\",\"data\":{\"task_name\":\"Day 1\","
                + "\"task_cycle_date_display\":\"3.1\",\"task_data_list\":[{\"title\":\"Click-read\",\"type\":1,\"status\":0,"
                + "\"behavior\":\"click_read\",\"section_id\":1,\"target_page_ids\":\"102\"}]}}");
    }

    @After
    public void stop() throws Exception {
        DyComponentClickReadActivityTest.closeBook(login, testEnv);
    }

    @Test
    public void aCampBookShowsItsProgressAndBannerAndATaskOfTheDayLeadsToItsPage() throws Exception {
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        // The progress view is added only after the data arrives, so the test first waits for it
        // to exist and then idles so its text is set.
        TestServer.await(() -> reader.findViewById(R.id.progressInfoView) != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/4次", ((TextView) reader.findViewById(R.id.progressInfoView)).getText().toString());
        assertEquals("Spring camp", ((TextView) reader.findViewById(R.id.campInfoTitle)).getText().toString());
        View task = reader.findViewById(R.id.taskLottie);
        assertEquals(View.VISIBLE, task.getVisibility());
        // The task list and its taskOperate button appear only after this click, so the test waits
        // for them before clicking through.
        task.performClick();
        TestServer.await(() -> reader.findViewById(R.id.taskOperate) != null);
        reader.findViewById(R.id.taskOperate).performClick();
        // The task leads to page 102, the id given in target_page_ids.
        TestServer.await(() -> reader.mController.getCurrentPage().id == 102);
    }
}
