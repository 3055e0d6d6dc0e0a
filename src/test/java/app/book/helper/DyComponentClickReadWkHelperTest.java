/*
 * Opens the reader on a served one-page book that holds both a sentence linked to a page video and
 * a free embedded-video control, then taps the page view. tapPage turns fractions of the shown
 * image into screen points and sends a down/up pair. tapVideo fixes every video at 20 s, taps the
 * control's corner and waits for the player fragment to play. The test checks three things: a
 * sentence tap removes the lesson player and starts a VideoView inside the pager, and tapping the
 * control again resumes at 2 s or later.
 */
package app.book.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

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

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Collections;

import diyi.book.R;
import diyi.book.views.DyComponentClickReadActivity;
import diyi.book.views.DyComponentClickReadActivityTest;
import diyi.book.views.DyComponentClickReadView;
import jalrorix.booksdk.view.VideoView;
import jalrorix.sdk.SDKController;

/** Videos on a page: a free micro-lesson video (嵌入视频) control and a sentence linked to a page video. */
@RunWith(RobolectricTestRunner.class)
public class DyComponentClickReadWkHelperTest {

    /** One page: a sentence linked to a video (scene_info) and a free 嵌入视频 control in the lower right corner, apart from the video's enlarged tap area (%1$s = the server). */
    public static final String VIDEO_BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"English 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":["
            + "{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\",\"track_info\":[{\"track_id\":1,\"track_text\":\"Hello\",\"track_contents\":[{\"1_1\":\"Hello\"}],\"track_url\":\"%1$s/t1.mp3\",\"track_left\":0.1,"
            + "\"track_top\":0.1,\"track_right\":0.5,\"track_bottom\":0.2}],\"scene_info\":[{\"scene_id\":9,\"track_node_ids\":[\"1\"],"
            + "\"video_url\":\"%1$s/v1.mp4\",\"left\":0,\"top\":0.3,\"right\":0.02,\"bottom\":0.32}],\"control_info\":[{\"control_id\":6,"
            + "\"control_type\":\"嵌入视频\",\"rel_object_id\":\"w1\",\"control_left\":0.8,\"control_top\":0.8,\"control_right\":1,\"control_bottom\":1,"
            + "\"control_detail\":{\"控制类型\":\"嵌入视频\",\"付费\":\"免费\",\"视频播放地址\":\"%1$s/w1.mp4\",\"视频素材ID\":\"c1\","
            + "\"对象类型\":\"dy_video\",\"模块节点名称\":\"Lesson\",\"单元节点名称\":\"Unit 1\"}}]}]}}";

    /**
     * The initialization answer for book b1. Its json URL is the %1$s placeholder followed by
     * /book_json, and is_buy is false.
     */
    public static final String INITIALIZE = "{\"err_code\":0,\"data\":{\"engine_info\":{\"bookid\":\"b1\","
            + "\"engine_type\":\"engine_cube_magic\",\"jsonurl\":\"%1$s/book_json\",\"is_buy\":false,"
            + "\"dy_buy_engine\":\"dy_exp\"},\"update_bookitem\":{\"bookid\":\"b1\"}}}";

    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        // Serves the video book with this class's own initialization answer before any test opens
        // the reader.
        DyComponentClickReadActivityTest.serveBook(login, VIDEO_BOOK, INITIALIZE);
    }

    @After
    public void stop() throws Exception {
        DyComponentClickReadActivityTest.closeBook(login, testEnv);
    }

    /** Taps the reader's first page at (fx, fy) of its shown image. */
    private static void tapPage(DyComponentClickReadActivity reader, float fx, float fy) throws Exception {
        DyComponentClickReadView page = reader.viewPager2.findViewById(R.id.item);
        // Waits for the page image, because the display rect read below depends on the drawable.
        TestServer.await(() -> page.getDrawable() != null);
        // Draws the page once into an off-screen bitmap of its own size, so the image is laid out
        // before its shown rect is read.
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        RectF shown = page.getDisplayRect();
        // Example: a shown rect with left 0 and width 1000, with fx 0.9, gives x = 900.
        float x = shown.left + fx * shown.width();
        float y = shown.top + fy * shown.height();
        // A down at time 0 and an up 10 ms later at the same point make a tap with no movement.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Runs 400 ms of main-looper time, so work posted by the tap has run before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Taps the page's 嵌入视频 control: the micro-lesson player that starts playing there (any video lasts 20 s). */
    public static VideoFragment tapVideo(DyComponentClickReadActivity reader) throws Exception {
        // Every source reports a 20 000 ms duration and no preparation delay, so playback starts
        // at once and lasts past the 2 s checks.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20_000, 0));
        // The point (0.9, 0.9) lies inside the control's box (0.8 to 1) and away from the scene's
        // area at the left edge.
        tapPage(reader, 0.9f, 0.9f);
        // The player fragment is found by its tag.
        VideoFragment video = (VideoFragment) reader.getSupportFragmentManager().findFragmentByTag("video_fragment");
        TestServer.await(() -> video.videoView != null && video.videoView.isPlaying());
        return video;
    }

    /**
     * The control's video plays; a sentence linked to a page video then stops it and plays that
     * one; the control tapped again goes on from the second the lesson was left at.
     */
    @Test
    public void aVideoControlAndASentenceLinkedToAVideoPlayOnThePageAndTheLessonGoesOnWhereLeft() throws Exception {
        VideoFragment video = tapVideo(DyComponentClickReadActivityTest.openBook(login));
        // Two seconds of looper time move the playing video's position to at least 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(video.videoView.getCurrentPosition() >= 2000);
        DyComponentClickReadActivity reader = (DyComponentClickReadActivity) video.requireActivity();
        // The point (0.3, 0.15) falls inside the sentence's track box (0.1–0.5 by 0.1–0.2), and
        // scene 9 links that track to its video.
        tapPage(reader, 0.3f, 0.15f);
        // The lesson player fragment has been removed once the sentence's video takes over.
        assertFalse(video.isAdded());
        // Breadth-first search from the pager for the first VideoView. It stops when one is found
        // or when no views are left.
        ArrayDeque<View> views = new ArrayDeque<>(Collections.singleton(reader.viewPager2));
        VideoView sentenceVideo = null;
        while (sentenceVideo == null && !views.isEmpty()) {
            View view = views.poll();
            sentenceVideo = view instanceof VideoView ? (VideoView) view : null;
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        // If no VideoView was found, sentenceVideo is still null and this line fails the test.
        assertTrue(sentenceVideo.isPlaying());
        // Lets 600 ms of wall-clock time pass before the control is tapped again. The looper is
        // not advanced by this.
        Thread.sleep(600);
        // The new player must start from where the lesson was left, so its position is again at
        // least 2000 ms.
        assertTrue(tapVideo(reader).videoView.getCurrentPosition() >= 2000);
    }
}
