/*
 * Opens the click-read reader under Robolectric on a served one-page book whose only control is an
 * exercise-credit control for node 7. The test checks that credit added after the exercise has
 * been left, and after two seconds of looper time, still lands in the page's energy map. start
 * serves the book and a node-score answer before any test opens it; stop closes the book.
 */
package app.book.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.brirafen.tools.net.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import diyi.book.bean.PagesDTO;
import diyi.book.views.DyComponentClickReadActivity;
import diyi.book.views.DyComponentClickReadActivityTest;

/** Credit of a page's exercise (练习学分, 10 in all, node 7) shown after the exercise is left. */
@RunWith(RobolectricTestRunner.class)
public class ComponentEnergyHelperTest {

    /**
     * The image URL holds the format placeholder %1$s.
     */
    private static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"English 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":[{\"id\":101,\"page_no\":1,"
            + "\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\",\"control_info\":[{\"control_id\":5,\"control_type\":\"练习学分\","
            + "\"control_left\":0.6,\"control_top\":0.6,\"control_right\":0.9,\"control_bottom\":0.9,\"control_detail\":"
            + "{\"控制类型\":\"练习学分\",\"付费\":\"免费\",\"任务学分\":\"10\",\"交互点id\":\"7\",\"\":\"7\"}}]}]}}";

    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        DyComponentClickReadActivityTest.serveBook(login, BOOK, DyComponentClickReadActivityTest.INITIALIZE);
        // Node 7's score is served as 0, which is the base that the asserted 2 counts from.
        login.answers.put("/cube/super_node_data", "{\"retcode\":\"SUCC\",\"data\":{\"type_score\":{\"7\":0}}}");
    }

    @After
    public void stop() throws Exception {
        DyComponentClickReadActivityTest.closeBook(login, testEnv);
    }

    /** Credit that arrives after the leaving animation has ended is still added to the exercise. */
    @Test
    public void creditArrivingAfterTheLeavingAnimationIsAdded() throws Exception {
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        PagesDTO page = reader.mController.getCurrentPage();
        // Waits until the reader has built the page's first energy list, since the get(0).get(0)
        // below needs it.
        TestServer.await(() -> page.energyMap.get(0) != null);
        // Makes the credit control the current clicked control before the leave is simulated.
        reader.mController.setCurrentClickControlInfo(page.control_info.get(0));
        ComponentEnergyHelper helper = reader.getBookEnergyAnimHelper();
        helper.onMagicQuit();
        // Moves the main looper two seconds ahead, so whatever onMagicQuit posted has run before
        // any credit arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        helper.setObjIdAndAddEnergy("7", 2);
        // The first entry of the page's first energy list must hold exactly the 2 just added.
        assertEquals(2, page.energyMap.get(0).get(0).current);
    }
}
