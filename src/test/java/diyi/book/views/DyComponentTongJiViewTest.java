/*
 * Checks the 练习统计 counter on a page. Tapping it opens a number pad in the reader's window, and a
 * number typed there is shown in the counter and reported under the control's 交互点id. Each test
 * opens the served book and waits for the counter to be laid out. It then finds the pad by
 * searching the window's views for the keyboard adapter. Keys are pressed by adapter position; per
 * the assertions, position 6 enters 7, position 2 enters 3, and position 11 ends the entry.
 */
package diyi.book.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.brirafen.tools.net.Host;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import diyi.book.R;
import diyi.book.adapter.DyKeyBooardAdapter;
import jalrorix.sdk.SDKController;

/** The counter (练习统计) on a page: tapped, it opens the number pad; the number typed is shown and reported. */
@RunWith(RobolectricTestRunner.class)
public class DyComponentTongJiViewTest {

    /**
     * One page with a 练习统计 control of kind 统计正确率 over 10 questions and no control_type key; 交互点id
     * 8 is the node_id expected in the report.
     */
    private static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"English 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":["
            + "{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\",\"control_info\":[{\"control_id\":8,"
            + "\"control_left\":0.6,\"control_top\":0.6,\"control_right\":0.9,\"control_bottom\":0.9,\"control_detail\":{"
            + "\"控制类型\":\"练习统计\",\"付费\":\"免费\",\"内容类型\":\"统计正确率\",\"总题数\":\"10\",\"交互点id\":\"8\"}}]}]}}";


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

    /** The number pad: the recycler view that holds the keyboard's keys. */
    private static RecyclerView keyPad(View view) {
        // Matches by adapter type, so other recycler views in the window are passed over.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof DyKeyBooardAdapter) {
            return (RecyclerView) view;
        }
        // Depth-first through children in order; null when no pad is in the subtree.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView pad = keyPad(((ViewGroup) view).getChildAt(i));
            if (pad != null) {
                return pad;
            }
        }
        return null;
    }

    @Test
    public void theCounterTakesANumberFromThePadAndReportsIt() throws Exception {
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        ViewGroup counters = reader.viewPager2.findViewById(R.id.tongji_layout);
        TestServer.await(() -> {
            // Runs the main looper on each poll so the counter's posted layout work can add its
            // children.
            shadowOf(Looper.getMainLooper()).idle();
            return counters.getChildCount() > 0;
        });
        counters.findViewById(R.id.clickView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Searched from the window's decor view, which holds every view of the reader's window.
        RecyclerView pad = keyPad(reader.getWindow().getDecorView());
        // Position 6 enters the digit 7, and position 11 then ends the entry.
        pad.findViewHolderForAdapterPosition(6).itemView.performClick();
        pad.findViewHolderForAdapterPosition(11).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", ((TextView) counters.findViewById(R.id.inputedt)).getText().toString());
        // The report carries node_id 8 from 交互点id and num 7.
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.startsWith("/cube/user_exercise_statistic_report/")
                && r.contains("\"node_id\":8") && r.contains("\"num\":7")));
    }

    /** A second number typed after the first one is reported on its own, not after the first one's digits. */
    @Test
    public void aSecondNumberReplacesTheFirst() throws Exception {
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        ViewGroup counters = reader.viewPager2.findViewById(R.id.tongji_layout);
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return counters.getChildCount() > 0;
        });
        // Two rounds, entering 7 and then 3; each round taps the counter again and looks the pad
        // up afresh.
        for (int key : new int[]{6, 2}) {
            counters.findViewById(R.id.clickView).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView pad = keyPad(reader.getWindow().getDecorView());
            pad.findViewHolderForAdapterPosition(key).itemView.performClick();
            pad.findViewHolderForAdapterPosition(11).itemView.performClick();
            // A full second of looper time lets each round's posted work finish before the next
            // one starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The counter must show 3, not 73: the second number replaces the first instead of being
        // appended to it.
        assertEquals("3", ((TextView) counters.findViewById(R.id.inputedt)).getText().toString());
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.startsWith("/cube/user_exercise_statistic_report/")
                && r.contains("\"num\":3")));
    }
}
