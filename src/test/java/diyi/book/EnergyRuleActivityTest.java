/*
 * Opens a printable book, waits for the daily energy it was served and prints through the preview
 * activity. It then sends the preview's result back to the reader and opens the energy rules page
 * from the energy ball. The print handler is registered on the shared DySdkManager in start() and
 * removed in stop(), so it stays in place for exactly one test.
 */
package diyi.book;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.brirafen.tools.net.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import diyi.book.views.DyComponentClickReadActivity;
import diyi.book.views.DyComponentClickReadActivityTest;
import jalrorix.sdk.DySdkManager;
import jalrorix.sdk.PrintListener;
import jalrorix.sdk.SDKController;

/** 学分: pages printed from the reader (by the host's print handler) earn energy on the energy ball, whose rules page shows today's energy. */
@RunWith(RobolectricTestRunner.class)
public class EnergyRuleActivityTest {

    /**
     * Both pages are printable, which gives the preview something to print.
     */
    private static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"Maths 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"page_id\":101}],\"pages\":["
            + "{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\",\"support_print\":true},"
            + "{\"id\":102,\"page_no\":2,\"image_url\":\"%1$s/p2.png\",\"image_name\":\"p2\",\"support_print\":true}]}}";

    private static final String INITIALIZE = "{\"err_code\":0,\"data\":{\"engine_info\":{\"bookid\":\"b1\","
            + "\"engine_type\":\"engine_cube_lesson\",\"jsonurl\":\"%1$s/book_json\",\"is_buy\":false,"
            + "\"dy_buy_engine\":\"dy_exp\"},\"update_bookitem\":{\"bookid\":\"b1\"}}}";

    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    /**
     * A print handler that does nothing; it is registered so that a handler is present when the
     * preview's print button is pressed.
     */
    private final PrintListener host = (userId, bookId) -> { };
    private TestLogin login;

    @Before
    public void start() throws Exception {
        login = new TestLogin();
        DyComponentClickReadActivityTest.serveBook(login, BOOK, INITIALIZE);
        // The served energy history reports 12 earned today against a cap of 60; the rules page's
        // two texts come from these values.
        login.answers.put("/cube/energy_history/user_book_daily_energy", "{\"retcode\":\"SUCC\",\"data\":{\"today_get_energy\":12,"
                + "\"today_energies_max\":60,\"today_study_time\":300,\"behavior_white_list\":[],\"energy_show_list\":[{\"title\":\"打印\",\"energy\":0,\"user_behavior\":[\"print_qlity\"]}]}}");
        DySdkManager.getInstance().registerPrintHandler(host);
    }

    @After
    public void stop() throws Exception {
        // Unregisters the handler so the singleton manager keeps nothing across tests.
        DySdkManager.getInstance().unRegisterPrintHandler(host);
        SDKController.DEBUG = false;
        Host.INSTANCE.setTEST_ENV(testEnv);
        HuJiaoPointReadHelper.release();
        login.shutdown();
    }

    @Test
    public void printingEarnsEnergyThatTheRulesPageShows() throws Exception {
        DyComponentClickReadActivity reader = DyComponentClickReadActivityTest.openBook(login);
        // Waits until the reader has loaded the served figure of 12, so the later increase is
        // measured from a known start.
        TestServer.await(() -> reader.mController.getEnergyHelper().energyInfo.today_get_energy == 12);
        PrintPreviewActivity preview = PrintPreviewActivityTest.print(reader);
        // Hands the preview's result intent back to the reader as RESULT_OK, as happens when the
        // preview finishes.
        shadowOf(reader).receiveResult(preview.getIntent(), Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        // Five seconds of looper time let the reader handle the result and update the energy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        reader.findViewById(R.id.checkrootview).performClick();
        Activity rules = TestLogin.open(shadowOf(reader).getNextStartedActivity());
        // The cap line is built from today_energies_max, 60.
        assertEquals("* 每日单本书能量上限60g", ((TextView) rules.findViewById(R.id.shangxian_tv)).getText().toString());
        // The expected figure is 14, which is 2 above the 12 served, shown against the same cap of
        // 60.
        assertEquals(String.format(rules.getString(R.string.energy_rule_energy_tip_key), 14, 60),
                ((TextView) rules.findViewById(R.id.tv_energy)).getText().toString());
    }
}
