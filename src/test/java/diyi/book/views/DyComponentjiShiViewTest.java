/*
 * Checks the timer control from end to end under Robolectric. A served book has one page that
 * carries a control_id 6 timer control. The control's click must start TimerComponentActivity with
 * that id, and the seconds the timer counts must be reported to the server and then shown back on
 * the control. Setup and teardown go through DyComponentClickReadActivityTest's serveBook and
 * closeBook, which share the TestLogin held in login. The main looper is advanced by hand, so
 * every wait on UI work idles it.
 */
package diyi.book.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.brirafen.tools.net.Host;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import diyi.book.R;
import diyi.book.TimerComponentActivity;
import diyi.book.databinding.ActivityTimerComponentBinding;
import jalrorix.sdk.SDKController;

/** The focus timer (计时器) on a page: tapped, it opens the timer; the time counted is reported and shown on the page. */
@RunWith(RobolectricTestRunner.class)
public class DyComponentjiShiViewTest {

    /**
     * Book answer with one page whose only control is a free timer (control_id 6) covering the
     * square from 0.6 to 0.9 of the page on both axes; %1$s is a format placeholder for the served
     * base address.
     */
    private static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"English 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":["
            + "{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\",\"control_info\":[{\"control_id\":6,"
            + "\"control_left\":0.6,\"control_top\":0.6,\"control_right\":0.9,\"control_bottom\":0.9,"
            + "\"control_detail\":{\"控制类型\":\"计时器\",\"付费\":\"免费\",\"样式\":\"1\"}}]}]}}";


    /**
     * Captured when the test object is built, so closeBook gets the environment value from before
     * serveBook ran.
     */
    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        DyComponentClickReadActivityTest.serveBook(login, BOOK, DyComponentClickReadActivityTest.INITIALIZE);
    }

    @After
    public void stop() throws Exception {
        DyComponentClickReadActivityTest.closeBook(login, testEnv);
    }

    /**
     * Advances the paused main looper by millis of fake time and runs every delayed task due in
     * that span, so the timer's posted work runs without real waiting.
     */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theTimerOnAPageCountsReportsAndShowsItsTime() throws Exception {
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        ViewGroup timers = reader.viewPager2.findViewById(R.id.jishi_layout);
        // Pages appear asynchronously, so the looper is idled inside the poll until the timer
        // layout gets its first child.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return timers.getChildCount() > 0;
        });
        // The control sits one level down: it is the first child of jishi_layout's first child.
        DyComponentjiShiView control = (DyComponentjiShiView) ((ViewGroup) timers.getChildAt(0)).getChildAt(0);
        control.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started activities instead of launching them; the intent must carry
        // control id 6 from the book answer.
        Intent opened = shadowOf(reader).getNextStartedActivity();
        assertEquals(6, opened.getIntExtra(TimerComponentActivity.CONTROL_ID, -1));

        // The recorded intent is fed to a real TimerComponentActivity, so it runs with the same
        // extras the reader gave it.
        TimerComponentActivity timer = Robolectric.buildActivity(TimerComponentActivity.class, opened).setup().get();
        ActivityTimerComponentBinding clock = timer.getBinding();
        // One second idle before start, then 3.1 s counted before completion; the extra 100 ms
        // lets the third second pass, so the report checked below carries duration 3.
        pass(1000);
        clock.imgStart.performClick();
        pass(3100);
        clock.imgCompl.performClick();
        pass(3000);
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.startsWith("/cube/user_timer_report/") && r.contains("\"duration\":3")));
        ShadowActivity result = shadowOf(timer);
        // The timer's result is handed back to the reader by hand, because Robolectric does not
        // deliver activity results by itself; after that the control must read 00:03.
        shadowOf(reader).receiveResult(opened, result.getResultCode(), result.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:03", ((TextView) control.findViewById(R.id.timetv)).getText().toString());
    }
}
