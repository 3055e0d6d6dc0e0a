/*
 * Each test serves BOOK through a fresh TestLogin, opens the reader, and then acts on the page the
 * way a user does, by tapping points given as fractions of the shown page. Control 5 (遮盖背诵) is
 * linked by 关联交互点id to control 6 (遮盖背诵评价). Server records for /cube/super_node_data are put into
 * login.answers before openBook, so the reader loads them when it opens. The static helpers
 * tapPage, awaitRunning and heardMicrophone are package-visible and are also used by
 * FollowDigitalReadComponentTest.
 */
package diyi.book.componnet;

import diyi.book.views.DyComponentClickReadActivityTest;
import static diyi.book.views.DyComponentClickReadActivityTest.openBook;
import static diyi.book.views.DyComponentClickReadActivityTest.serveBook;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.brirafen.tools.net.Host;
import com.jalrorix.commonlib.event.ClockChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import diyi.book.R;
import diyi.book.views.DyComponentClickReadActivity;
import diyi.book.views.DyComponentClickReadView;
import jalrorix.sdk.SDKController;

/**
 * 遮盖背诵 on a page control and its score (遮盖背诵评价), reached as a user does: log-in, the web
 * route's textbook, a tap on the control on the page. The speech stand-in gives no score.
 */
@RunWith(RobolectricTestRunner.class)
public class DyReciteComponentTest {

    /**
     * Control 5 covers 0.6 to 0.9 on both axes, so a tap at (0.75, 0.75) lands on it. Control 6
     * covers x 0.1 to 0.4, so a tap at (0.25, 0.75) lands on it. The track box spans y 0.1 to 0.2
     * and overlaps neither tap.
     */
    private static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"English 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":["
            + "{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\",\"track_info\":["
            + "{\"track_id\":1,\"track_text\":\"Hello\",\"track_evaluation\":\"Hello\",\"track_duration\":5,\"track_url\":\"%1$s/t1.mp3\","
            + "\"track_left\":0.1,\"track_top\":0.1,\"track_right\":0.5,\"track_bottom\":0.2}],\"control_info\":["
            + "{\"control_id\":5,\"control_type\":\"遮盖背诵\",\"control_left\":0.6,\"control_top\":0.6,\"control_right\":0.9,\"control_bottom\":0.9,"
            + "\"control_detail\":{\"控制类型\":\"遮盖背诵\",\"付费\":\"免费\",\"对象ID\":\"1\",\"关联交互点id\":\"6\"}},"
            + "{\"control_id\":6,\"control_type\":\"遮盖背诵评价\",\"control_left\":0.1,\"control_top\":0.6,\"control_right\":0.4,\"control_bottom\":0.9,"
            + "\"control_detail\":{\"控制类型\":\"遮盖背诵评价\",\"付费\":\"免费\"}}]}]}}";


    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        // A new login is made for each test, so answers that one test puts in never reach another
        // test.
        serveBook(login, BOOK, DyComponentClickReadActivityTest.INITIALIZE);
    }

    @After
    public void stop() throws Exception {
        DyComponentClickReadActivityTest.closeBook(login, testEnv);
    }

    /** Taps the page at a point given as fractions of the shown page. */
    static void tapPage(DyComponentClickReadActivity reader, float fx, float fy) throws Exception {
        DyComponentClickReadView page = reader.viewPager2.findViewById(R.id.item);
        // The display rect depends on the loaded image, so the helper waits for the drawable
        // before reading it.
        TestServer.await(() -> page.getDrawable() != null);
        // One draw pass into a throwaway bitmap of the view's size runs the view's drawing code
        // before the display rect is read.
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        RectF shown = page.getDisplayRect();
        // The point is mapped into the shown image rect, not the view, for example left 0, width
        // 400 and fx 0.75 give x = 300.
        float x = shown.left + fx * shown.width();
        float y = shown.top + fy * shown.height();
        // A down and an up at the same point, 10 ms apart, make a tap rather than a move.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Lets 400 ms of looper time run, so the tap's handlers and any work it posted with a
        // short delay take place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Runs the main looper, its clock going on slower than real time (recording time limits), until the condition holds. */
    static void awaitRunning(Callable<Boolean> condition) throws Exception {
        TestServer.await(() -> {
            // Each check first runs 10 ms of due main-thread work, so timers the condition waits
            // on can fire between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return condition.call();
        });
    }

    /** Grants recording; the microphone gives steady sound in real time and tells when it is read. */
    static AtomicBoolean heardMicrophone() {
        // With the permission already granted, recording can start without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AtomicBoolean heard = new AtomicBoolean();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Each read fills exactly the requested range with the byte 40 and reports a full
                // read of size bytes.
                Arrays.fill(data, offset, offset + size, (byte) 40);
                try {
                    // The 10 ms sleep paces reads in real time on the reading thread.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupted read returns 0 bytes and leaves heard unchanged.
                    return 0;
                }
                // The flag is set only after a completed read, and the test clears it to wait for
                // the next recording.
                heard.set(true);
                return size;
            }
        });
        return heard;
    }

    /** The control's sentence is covered and recited three times; unscored, each is a miss, and the round ends. */
    @Test
    public void coverReciteOfAControlFailsThreeUnscoredTriesAndCloses() throws Exception {
        // The microphone source is installed before the book opens, so any recording the reader
        // starts uses it.
        AtomicBoolean heard = heardMicrophone();
        DyComponentClickReadActivity reader = openBook(login);
        tapPage(reader, 0.75f, 0.75f);
        // The controller is expected to report state 7 after the tap, and 0 once the round has
        // closed.
        assertEquals(7, reader.mController.getBookState());
        View recite = (View) reader.findViewById(R.id.recite_evaluation).getParent();
        View countDown = recite.findViewById(R.id.countDownView);
        for (int tries = 0; tries < 3; tries++) {
            // Waits until the microphone has been read, which shows that this try is recording.
            awaitRunning(heard::get);
            // Real time passes here because the source sleeps in real time, so some audio is
            // recorded before the try is ended.
            Thread.sleep(300);
            recite.findViewById(R.id.follow_read_iv_evaluation_progress).performClick();
            // Only the first two tries are followed by the next try's countdown; after the third,
            // the round ends instead.
            if (tries < 2) {
                awaitRunning(() -> countDown.getVisibility() == View.VISIBLE);
                // Clearing the flag makes the next wait depend on fresh reads rather than on the
                // previous try.
                heard.set(false);
            }
        }
        awaitRunning(() -> reader.findViewById(R.id.recite_fail_anim) != null);
        awaitRunning(() -> reader.mController.getBookState() == 0);
        assertNull(reader.findViewById(R.id.recite_evaluation));
    }

    /** A recite the server has on record marks its score control done; tapped, it shows the score and closes. */
    @Test
    public void theScoreOfARecordedReciteShowsAndCloses() throws Exception {
        // The record ties interaction 5 to its evaluation control 6 on page 101 of b1, with score
        // 85.
        login.answers.put("/cube/super_node_data", "{\"retcode\":\"SUCC\",\"data\":{\"type_recite\":[{\"bookid\":\"b1\",\"page_id\":101,"
                + "\"interaction_id\":5,\"interaction_eval_id\":6,\"score\":85,\"eval_timestamp\":1,"
                + "\"track_info\":[{\"track_id\":1,\"track_text\":\"Hello\",\"score\":85,\"detail\":[{\"word\":\"Hello\",\"score\":85}]}]}]}}");
        DyComponentClickReadActivity reader = openBook(login);
        // control_info.get(1) is control 6, the second entry in BOOK, which the record marks done.
        TestServer.await(() -> reader.mController.getCurrentPage().control_info.get(1).isDone);
        tapPage(reader, 0.25f, 0.75f);
        TextView score = reader.findViewById(R.id.reciteScore);
        assertEquals("85", score.getText().toString());
        // A tap on the background closes the score view.
        reader.findViewById(R.id.bgView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(reader.findViewById(R.id.reciteScore));
    }

    /** The page reloaded after a clock-in: of the score control's records on the server and the device, the newest gives its score. */
    @Test
    public void theNewestRecordOfAScoreControlGivesItsScoreAfterAReload() throws Exception {
        // There are two records for the same pair of controls: timestamp 3 with score 85, and
        // timestamp 2 with score 70.
        login.answers.put("/cube/super_node_data", "{\"retcode\":\"SUCC\",\"data\":{\"type_recite\":["
                + "{\"bookid\":\"b1\",\"page_id\":101,\"interaction_id\":5,\"interaction_eval_id\":6,\"score\":85,\"eval_timestamp\":3},"
                + "{\"bookid\":\"b1\",\"page_id\":101,\"interaction_id\":5,\"interaction_eval_id\":6,\"score\":70,\"eval_timestamp\":2}]}}");
        DyComponentClickReadActivity reader = openBook(login);
        TestServer.await(() -> reader.mController.getCurrentPage().control_info.get(1).isDone);
        // The event for b1 page 101 is posted on the default bus that the reader listens on, which
        // triggers the reload.
        EventBus.getDefault().post(new ClockChangeEvent("b1", 101));
        // The score 85 is expected because it comes from the record with timestamp 3, which is
        // newer than timestamp 2's score of 70.
        TestServer.await(() -> reader.mController.getCurrentPage().control_info.get(1).digitalScore == 85);
    }
}
