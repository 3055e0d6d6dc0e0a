/*
 * Serves the answer-mode book, taps a point on the shown page and waits for the reader to start an
 * activity. It then opens that activity and checks that it loads the stubbed explanation page and
 * plays the stubbed video. Teardown undoes the answers grant, the debug flag, the test environment
 * and the helper state, and shuts the test server down.
 */
package diyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import diyi.book.R;
import diyi.book.componnet.ClickAnswerComponentTest;
import diyi.book.views.DyComponentClickReadActivity;
import diyi.book.views.DyComponentClickReadActivityTest;
import diyi.book.views.DyComponentClickReadView;
import jalrorix.sdk.SDKController;

/** In answer mode, an analysis point tapped on the page opens its published explanation: its web text, and its video plays. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisActivityTest {

    /**
     * Saved so that stop() can restore the environment after the test.
     */
    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;
    /**
     * The base address that serveBook returns. The stubbed node reply uses it so the explanation
     * URLs point at the test server.
     */
    private String base;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        base = DyComponentClickReadActivityTest.serveBook(login, ClickAnswerComponentTest.BOOK, ClickAnswerComponentTest.INITIALIZE);
    }

    @After
    public void stop() throws Exception {
        // Undoes what openAnswers granted, so the next test starts without it.
        ClickAnswerComponentTest.forgetTheAnswersGrant();
        SDKController.DEBUG = false;
        Host.INSTANCE.setTEST_ENV(testEnv);
        HuJiaoPointReadHelper.release();
        login.shutdown();
    }

    @Test
    public void anAnalysisPointTappedInAnswerModeOpensItsExplanation() throws Exception {
        // Stubs the published explanation for node 9; its html and mp4 URLs both live under base.
        login.answers.put("/cube/analysis_node/9/get_published_node", "{\"video_id\":4,\"analysis_url\":\"" + base
                + "/analysis9.html\",\"video_url\":\"" + base + "/analysis9.mp4\",\"layout_mode\":1}");
        DyComponentClickReadActivity reader = ClickAnswerComponentTest.openAnswers(login);
        DyComponentClickReadView page = reader.viewPager2.findViewById(R.id.item);
        TestServer.await(() -> page.getDrawable() != null);
        // Draws once after the image loads, so the page's display rect is ready before the tap is
        // mapped.
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        RectF shown = page.getDisplayRect();
        // The tap point is 30% across and 30% down the shown image; with a rect at left 0 and
        // width 800, x = 240.
        float x = shown.left + 0.3f * shown.width();
        float y = shown.top + 0.3f * shown.height();
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // A one-slot holder so the waiting lambda can hand out the intent it found.
        Intent[] started = new Intent[1];
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so the intent is kept in the
            // holder rather than fetched a second time.
            started[0] = shadowOf(reader).getNextStartedActivity();
            return started[0] != null;
        });
        // Robolectric's media player plays the explanation video as a one-minute clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(base + "/analysis9.mp4")),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The registered media info has to exist before the activity starts, so its player finds a
        // 60000 ms clip at that URL.
        AnalysisActivity analysis = (AnalysisActivity) TestLogin.open(started[0]);
        WebView text = analysis.findViewById(R.id.webView);
        // The web view must have loaded exactly the stubbed analysis_url.
        assertEquals(base + "/analysis9.html", shadowOf(text).getLastLoadedUrl());
        View play = analysis.findViewById(R.id.ib_play_top);
        play.performClick();
        // Half a second of looper time lets the play request start the player. The play button
        // then hides and the video reports that it is playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, play.getVisibility());
        assertTrue(analysis.videoFragment.videoView.isPlaying());
    }
}
