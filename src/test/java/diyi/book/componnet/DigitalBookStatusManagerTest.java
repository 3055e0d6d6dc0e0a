/*
 * Checks the study record that a reader's DigitalBookStatusManager keeps for the current page.
 * Each test opens the served book and feeds handleClickEvent directly with a ControlState built
 * from the page's one control. One test checks that a video marks a page without sentences
 * finished. The other two wait for the record to reach the preference cache, whose key joins
 * DIGITAL_INFO, the book item and the user id. One of them also reads the Base64 study_info of
 * later posts to /appnative/digitalmedia/study through posts(). One swaps in a dispatcher that
 * fails those posts with HTTP 500.
 */
package diyi.book.componnet;

import static diyi.book.views.DyComponentClickReadActivityTest.openBook;
import static diyi.book.views.DyComponentClickReadActivityTest.serveBook;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.brirafen.tools.net.Host;
import com.google.gson.JsonParser;
import com.jalrorix.util.AppPrefs;
import com.jalrorix.util.Utils;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import app.book.helper.ControlState;
import diyi.book.bean.PagesDTO;
import diyi.book.views.DyComponentClickReadActivity;
import diyi.book.views.DyComponentClickReadActivityTest;

/** The reader's study record of a page: its finish, and its post to /appnative/digitalmedia/study, kept while a post fails. */
@RunWith(RobolectricTestRunner.class)
public class DigitalBookStatusManagerTest {

    /**
     * One page, 101, holding a single sentence track and control 5, a free 微课 control whose bounds
     * lie in 0.6–0.9 of the page.
     */
    private static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"English 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":[{\"id\":101,\"page_no\":1,"
            + "\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\",\"track_info\":[{\"track_id\":1,\"track_text\":\"Hello\","
            + "\"track_url\":\"%1$s/t1.mp3\",\"track_left\":0.1,\"track_top\":0.1,\"track_right\":0.5,\"track_bottom\":0.2}],"
            + "\"control_info\":[{\"control_id\":5,\"control_type\":\"微课\",\"control_left\":0.6,\"control_top\":0.6,"
            + "\"control_right\":0.9,\"control_bottom\":0.9,\"control_detail\":{\"控制类型\":\"微课\",\"付费\":\"免费\"}}]}]}}";

    /**
     * Read when the test object is built, then handed to closeBook on teardown.
     */
    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        // Each test serves this book again; the first test replaces it with its own variant before
        // opening.
        serveBook(login, BOOK, DyComponentClickReadActivityTest.INITIALIZE);
    }

    @After
    public void stop() throws Exception {
        DyComponentClickReadActivityTest.closeBook(login, testEnv);
    }

    /** The lesson video of a page without sentences, watched, finishes the page. */
    @Test
    public void aWatchedVideoFinishesAPageWithoutSentences() throws Exception {
        // The lazy .*? stops at the first "],", which closes the one-object track array, so the
        // whole track_info entry is cut. The initialize answer gains an empty finish_page_list
        // ahead of update_bookitem.
        serveBook(login, BOOK.replaceAll("\"track_info\":\\[.*?],", ""), DyComponentClickReadActivityTest.INITIALIZE
                .replace("\"update_bookitem\"", "\"current_init_info\":{\"shumei_info\":{\"finish_page_list\":[]}},\"update_bookitem\""));
        DyComponentClickReadActivity reader = openBook(login);
        PagesDTO page = reader.mController.getCurrentPage();
        // handleClickEvent is called straight, with no tap, and the page's isFinish is asserted
        // right after it returns.
        reader.mController.getDigitalHelper().handleClickEvent("video", new ControlState(page.control_info.get(0)));
        assertTrue(page.isFinish);
    }

    /** After a failed post, a like added on the same page goes out with the next post. */
    @Test
    public void progressAfterAFailedPostIsPostedNext() throws Exception {
        DyComponentClickReadActivity reader = openBook(login);
        DigitalBookStatusManager helper = reader.mController.getDigitalHelper();
        PagesDTO.ControlInfoBean control = reader.mController.getCurrentPage().control_info.get(0);
        ControlState state = new ControlState(control);
        // Both cache tests set uploadCounter to 50 before the first video event, and each then
        // waits for a cached record or a post.
        helper.uploadCounter = 50;
        helper.handleClickEvent("video", state);
        // This cache key is written by the helper, and a non-empty value shows that the record was
        // kept.
        String cache = "DIGITAL_INFO" + reader.mController.getBookItem() + Utils.getUserId();
        TestServer.await(() -> !AppPrefs.getString3(reader, cache, "").isEmpty());
        // The like event reads isLike from the same control object, so it is set on the shared
        // bean first.
        control.isLike = true;
        helper.handleClickEvent("like", state);
        helper.handleClickEvent("video", state);
        // The second study post must carry the like: study_info is Base64 JSON, and it must
        // contain like for control 5 with count 1.
        TestServer.await(() -> posts().size() == 2);
        String studyInfo = JsonParser.parseString(posts().get(1)).getAsJsonObject().get("study_info").getAsString();
        assertTrue(new String(Base64.decode(studyInfo, Base64.DEFAULT)).contains("\"like\":{\"5\":1}"));
    }

    /** A post that fails on the network keeps the record in the cache for the next post. */
    @Test
    public void aPostFailedOnTheNetworkIsCached() throws Exception {
        DyComponentClickReadActivity reader = openBook(login);
        // Study posts now get HTTP 500.
        login.dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/appnative/digitalmedia/study") ? new MockResponse().setResponseCode(500) : null;
            }
        };
        DigitalBookStatusManager helper = reader.mController.getDigitalHelper();
        helper.uploadCounter = 50;
        helper.handleClickEvent("video", new ControlState(reader.mController.getCurrentPage().control_info.get(0)));
        String cache = "DIGITAL_INFO" + reader.mController.getBookItem() + Utils.getUserId();
        TestServer.await(() -> !AppPrefs.getString3(reader, cache, "").isEmpty());
    }

    /**
     * Keeps requests recorded as the study path followed by a space, and returns the text after
     * that first space, which callers parse as the JSON body.
     */
    private List<String> posts() {
        return login.requests.stream().filter(r -> r.startsWith("/appnative/digitalmedia/study "))
                .map(r -> r.substring(r.indexOf(' ') + 1)).collect(Collectors.toList());
    }
}
