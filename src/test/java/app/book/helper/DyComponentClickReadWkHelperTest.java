package app.book.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import diyi.book.R;
import diyi.book.views.DyComponentClickReadActivity;
import diyi.book.views.DyComponentClickReadActivityTest;
import diyi.book.views.DyComponentClickReadView;
import jalrorix.sdk.SDKController;

/** A free micro-lesson video (嵌入视频) tapped on the page plays in its own player over the control. */
@RunWith(RobolectricTestRunner.class)
public class DyComponentClickReadWkHelperTest {

    /** One page with a free 嵌入视频 control over its lower right quarter (%1$s = the server). */
    public static final String VIDEO_BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"English 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":["
            + "{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\",\"control_info\":[{\"control_id\":6,"
            + "\"control_type\":\"嵌入视频\",\"rel_object_id\":\"w1\",\"control_left\":0.5,\"control_top\":0.5,\"control_right\":0.9,\"control_bottom\":0.9,"
            + "\"control_detail\":{\"控制类型\":\"嵌入视频\",\"付费\":\"免费\",\"视频播放地址\":\"%1$s/w1.mp4\",\"视频素材ID\":\"c1\","
            + "\"对象类型\":\"dy_video\",\"模块节点名称\":\"Lesson\",\"单元节点名称\":\"Unit 1\"}}]}]}}";

    public static final String INITIALIZE = "{\"err_code\":0,\"data\":{\"engine_info\":{\"bookid\":\"b1\","
            + "\"engine_type\":\"engine_cube_magic\",\"jsonurl\":\"%1$s/book_json\",\"is_buy\":false,"
            + "\"dy_buy_engine\":\"dy_exp\"},\"update_bookitem\":{\"bookid\":\"b1\"}}}";

    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;
    private String base;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        base = DyComponentClickReadActivityTest.serveBook(login, VIDEO_BOOK, INITIALIZE);
    }

    @After
    public void stop() throws Exception {
        SDKController.DEBUG = false;
        Host.INSTANCE.setTEST_ENV(testEnv);
        HuJiaoPointReadHelper.release();
        login.shutdown();
    }

    /** Opens the book, taps the page at (fx, fy) of its image and returns the video fragment started there. */
    public static VideoFragment tapVideo(TestLogin login, String base) throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(base + "/w1.mp4")),
                new ShadowMediaPlayer.MediaInfo(20_000, 0));
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        DyComponentClickReadView page = reader.viewPager2.findViewById(R.id.item);
        TestServer.await(() -> page.getDrawable() != null);
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        RectF shown = page.getDisplayRect();
        float x = shown.left + 0.7f * shown.width();
        float y = shown.top + 0.7f * shown.height();
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        VideoFragment video = (VideoFragment) reader.getSupportFragmentManager().findFragmentByTag("video_fragment");
        TestServer.await(() -> video.videoView != null && video.videoView.isPlaying());
        return video;
    }

    @Test
    public void aVideoTappedOnThePagePlaysOverItsControl() throws Exception {
        VideoFragment video = tapVideo(login, base);
        assertTrue(video.isAdded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(video.videoView.getCurrentPosition() >= 2000);
        assertEquals(20_000, video.videoView.getDuration());
    }
}
