package diyi.book.componnet;

import diyi.book.views.DyComponentClickReadActivityTest;
import static diyi.book.componnet.DyReciteComponentTest.awaitRunning;
import static diyi.book.componnet.DyReciteComponentTest.heardMicrophone;
import static diyi.book.componnet.DyReciteComponentTest.tapPage;
import static diyi.book.views.DyComponentClickReadActivityTest.openBook;
import static diyi.book.views.DyComponentClickReadActivityTest.serveBook;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.brirafen.tools.net.Host;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import diyi.book.R;
import diyi.book.adapter.DyComponentClickReadAdapter;
import diyi.book.views.DyComponentClickReadActivity;
import jalrorix.sdk.SDKController;

/** 朗读评测 on a page control, reached by a tap on the control; the speech stand-in gives no score. */
@RunWith(RobolectricTestRunner.class)
public class FollowDigitalReadComponentTest {

    private static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"English 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":["
            + "{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\",\"track_info\":["
            + "{\"track_id\":1,\"track_text\":\"Hello\",\"track_evaluation\":\"Hello\",\"track_duration\":5,\"track_url\":\"%1$s/t1.mp3\","
            + "\"track_left\":0.1,\"track_top\":0.1,\"track_right\":0.5,\"track_bottom\":0.2}],\"control_info\":["
            + "{\"control_id\":7,\"control_type\":\"朗读评测\",\"control_left\":0.6,\"control_top\":0.6,\"control_right\":0.9,\"control_bottom\":0.9,"
            + "\"control_detail\":{\"控制类型\":\"朗读评测\",\"付费\":\"免费\",\"对象ID\":\"1\",\"交互点id\":\"7\"}},"
            + "{\"control_id\":8,\"control_type\":\"朗读评价\",\"control_left\":0.1,\"control_top\":0.6,\"control_right\":0.4,\"control_bottom\":0.9,"
            + "\"control_detail\":{\"控制类型\":\"朗读评价\",\"付费\":\"免费\",\"交互点id\":\"8\",\"关联交互点id\":\"7\"}}]}]}}";


    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;

    @Before
    public void start() throws Exception {
        // Page holders of readers that earlier tests left open stay on the app-wide bus; their pages would answer
        // the control's request for its sentences first (an empty list, or another book's track).
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object old : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            if (old instanceof DyComponentClickReadAdapter.ClickReadHolder) {
                EventBus.getDefault().unregister(old);
            }
        }
        // Each frame of the reader's running animations moves the test clock one frame delay on; kept short,
        // they cannot carry it past the 5 s evaluation timeout while the test's microphone is being read.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        login = new TestLogin();
        serveBook(login, BOOK, DyComponentClickReadActivityTest.INITIALIZE);
    }

    @After
    public void stop() throws Exception {
        DyComponentClickReadActivityTest.closeBook(login, testEnv);
    }

    /** The control's sentence is read aloud and recorded; unscored, the error shows, and the test is left. */
    @Test
    public void readAloudTestOfAControlRecordsShowsNoScoreAndIsLeft() throws Exception {
        AtomicBoolean heard = heardMicrophone();
        DyComponentClickReadActivity reader = openBook(login);
        tapPage(reader, 0.75f, 0.75f);
        View test = (View) reader.findViewById(R.id.follow_read_evaluation_bg).getParent();
        awaitRunning(heard::get);
        Thread.sleep(300);
        test.findViewById(R.id.follow_read_iv_evaluation_progress).performClick();
        awaitRunning(() -> test.findViewById(R.id.follow_read_tv_error) != null);
        test.findViewById(R.id.quit_txt).performClick();
        awaitRunning(() -> reader.findViewById(R.id.follow_read_evaluation_bg) == null);
        assertNull(reader.findViewById(R.id.many_follow_read_evaluation_result));
    }

    /** A read-aloud test the server has on record marks its 朗读评价 control done; tapped, it shows that result. */
    @Test
    public void theResultOfARecordedReadAloudTestShows() throws Exception {
        login.answers.put("/cube/super_node_data", "{\"retcode\":\"SUCC\",\"data\":{\"type_follow_eval\":[{\"bookid\":\"b1\",\"page_id\":101,"
                + "\"track_id\":\"1\",\"track_ids\":\"1\",\"follow_control_id\":\"7\",\"score_control_id\":\"8\",\"total_score\":85,\"eval_timestamp\":1,"
                + "\"eval_info\":[{\"track_id\":\"1\",\"track_text\":\"Hello\",\"score\":85,\"detail\":[{\"word\":\"Hello\",\"score\":85}]}]}]}}");
        heardMicrophone();
        DyComponentClickReadActivity reader = openBook(login);
        TestServer.await(() -> reader.mController.getCurrentPage().control_info.get(1).isDone);
        tapPage(reader, 0.25f, 0.75f);
        awaitRunning(() -> reader.findViewById(R.id.followScore) != null);
        TextView score = reader.findViewById(R.id.followScore);
        awaitRunning(() -> "85".contentEquals(score.getText()));
    }
}
