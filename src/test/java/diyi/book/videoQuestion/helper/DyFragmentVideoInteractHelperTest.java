/*
 * Drives a video question from start to finish against the local server. The book is served with a
 * video, the interact-info and question answers are queued, and the reader opens. The test waits
 * until the page's first control resolves to a video, then taps that video open. A portrait size
 * from the player and a switch to full screen let the question's view appear once the looper clock
 * passes its start. Picking the first option must send a report that holds that answer marked
 * correct.
 */
package diyi.book.videoQuestion.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.book.helper.DyComponentClickReadWkHelperTest;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.brirafen.tools.net.Host;
import com.example.exoaudioplayer.video.fragment.VideoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import diyi.book.R;
import diyi.book.videoQuestion.view.ChoiceQuestionView;
import diyi.book.views.DyComponentClickReadActivity;
import diyi.book.views.DyComponentClickReadActivityTest;
import jalrorix.sdk.SDKController;

/** A question that pops up inside a page's micro-lesson video, answered by a choice and reported. */
@RunWith(RobolectricTestRunner.class)
public class DyFragmentVideoInteractHelperTest {

    /**
     * Read before serveBook points the test environment at the local server, so stop can put the
     * earlier value back.
     */
    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        DyComponentClickReadActivityTest.serveBook(login, DyComponentClickReadWkHelperTest.VIDEO_BOOK,
                DyComponentClickReadWkHelperTest.INITIALIZE);
        // Maps key c1 to video 7 with has_interact true; the helper's lookup of the page's first
        // control to a video id is awaited in the test.
        login.answers.put("/cube/node_video_interact_info", "{\"err_code\":0,\"data\":{\"content_video\":{\"c1\":{\"video_id\":7,\"has_interact\":true}}}}");
        // One type-1 question on video 7, shown from 1.0 to 3.0 s, with answer A among the options
        // A and B; the test picks the first option, A, so the report must mark it correct.
        login.answers.put("/cube/video_interact/get_video_interact", "{\"err_code\":0,\"data\":{\"video_id\":7,\"interact_list\":[{\"interact_id\":3,"
                + "\"interact_type\":1,\"start_location\":1.0,\"end_location\":3.0,\"interact_answer\":\"A\",\"interact_content\":\"1+1?\","
                + "\"interact_content_list\":[{\"content\":\"A\",\"count\":0},{\"content\":\"B\",\"count\":0}]}]}}");
    }

    @After
    public void stop() throws Exception {
        DyComponentClickReadActivityTest.closeBook(login, testEnv);
    }

    @Test
    public void aChoiceQuestionInTheVideoIsAnsweredAndReported() throws Exception {
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        DyFragmentVideoInteractHelper questions = reader.mController.getVideoInteractHelper();
        // Waits until the helper resolves the current page's first control to a video id before
        // the video is tapped.
        TestServer.await(() -> questions.getControlInfoToVideoId(reader.mController.getCurrentPage().control_info.get(0)) != null);
        VideoFragment video = DyComponentClickReadWkHelperTest.tapVideo(reader);
        // The platform player tells the listener the video gave it a portrait size (questions show only then, in full screen).
        MediaPlayer player = ReflectionHelpers.getField(video.videoView.getPlayer(), "mediaPlayer");
        // Reads the size listener registered on the platform player by its field name, then calls
        // it directly with 720 x 1280; height above width is the portrait case.
        MediaPlayer.OnVideoSizeChangedListener size = ReflectionHelpers.getField(player, "mOnVideoSizeChangedListener");
        size.onVideoSizeChanged(player, 720, 1280);
        // The question list for video 7 must be requested and then stored under key 7 in the
        // helper's map before full screen is entered.
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.startsWith("/cube/video_interact/get_video_interact?video_id=7")));
        TestServer.await(() -> ReflectionHelpers.<java.util.Map<?, ?>>getField(questions, "queryVideoDataInteractMap").containsKey(7));
        video.playerControlView.findViewById(R.id.fullscreen).performClick();
        assertTrue(video.videoView.isFullScreen());
        // Moves the main looper's clock on by 1.5 s, which lies inside the question's 1.0 to 3.0 s
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Exactly one question view is expected, one for the single entry of the served interact
        // list.
        assertEquals(1, video.videoInteractLayout.getChildCount());
        ChoiceQuestionView question = (ChoiceQuestionView) video.videoInteractLayout.getChildAt(0);
        RecyclerView options = question.findViewById(R.id.choiceRecycleView);
        // Lets the option list bind its rows, so child 0 exists to be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 is option A, the served answer.
        options.getChildAt(0).performClick();
        TestServer.await(() -> login.requests.stream().anyMatch(r -> r.startsWith("/cube/video_interact/report_interact")));
        // The wait above ensures a matching request exists, so get() finds it; its text must carry
        // the chosen content A and the correctness flag 1.
        String report = login.requests.stream().filter(r -> r.startsWith("/cube/video_interact/report_interact")).findFirst().get();
        // The report text is the assertion's message, shown when it fails.
        assertTrue(report, report.contains("\"user_content\":\"A\"") && report.contains("\"is_correct\":1"));
    }
}
