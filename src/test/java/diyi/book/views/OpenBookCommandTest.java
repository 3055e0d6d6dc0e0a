/*
 * Checks that an openbook command posted on the default EventBus moves the already open reader to
 * the named page. The book is served with two pages, ids 101 and 102. The reader starts on 101,
 * and after the ActionEvent names page_id 102, both the controller's current page and the
 * ViewPager2 position must change. BOOK and INITIALIZE are public, so HostApiTest serves the same
 * book.
 */
package diyi.book.views;

import static org.junit.Assert.assertEquals;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.brirafen.tools.net.Host;
import com.jalrorix.commonlib.event.ActionEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jalrorix.sdk.SDKController;

/**
 * The in-app openbook command (as the listen-book page posts it) while the reader shows the same
 * book: the reader goes to the command's page.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenBookCommandTest {

    /** Two trial pages; the first has one sentence at (0.1-0.5, 0.1-0.2). */
    public static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"English 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":["
            + "{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\",\"track_info\":["
            + "{\"track_id\":1,\"track_text\":\"Hello\",\"track_duration\":5,\"track_url\":\"%1$s/t1.mp3\","
            + "\"track_left\":0.1,\"track_top\":0.1,\"track_right\":0.5,\"track_bottom\":0.2}]},"
            + "{\"id\":102,\"page_no\":2,\"image_url\":\"%1$s/p2.png\",\"image_name\":\"p2\"}]}}";

    /**
     * Initialize answer for book b1 with the engine_cube_magic engine, not bought, and a jsonurl
     * pointing at the served book_json path; %1$s is replaced with the served base address.
     */
    public static final String INITIALIZE = "{\"err_code\":0,\"data\":{\"engine_info\":{\"bookid\":\"b1\","
            + "\"engine_type\":\"engine_cube_magic\",\"jsonurl\":\"%1$s/book_json\",\"is_buy\":false,"
            + "\"dy_buy_engine\":\"dy_exp\"},\"update_bookitem\":{\"bookid\":\"b1\"}}}";

    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;

    @After
    public void stop() throws Exception {
        DyComponentClickReadActivityTest.closeBook(login, testEnv);
    }

    @Test
    public void theOpenBookCommandForTheOpenBookGoesToItsPage() throws Exception {
        login = new TestLogin();
        DyComponentClickReadActivityTest.serveBook(login, BOOK, INITIALIZE);
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        assertEquals(101, reader.mController.getCurrentPage().id);
        // page_id travels as a string, and the reader must still match it to the numeric page id
        // 102.
        EventBus.getDefault().post(new ActionEvent("{\"command\":\"openbook\",\"bookid\":\"b1\",\"page_id\":\"102\"}"));
        // Polls because the page change need not be finished when post returns.
        TestServer.await(() -> reader.mController.getCurrentPage().id == 102);
        // Item 1 is the second page, so the pager followed the controller.
        assertEquals(1, reader.viewPager2.getCurrentItem());
    }
}
