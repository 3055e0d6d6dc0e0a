/*
 * Checks the book energy helper against a local server. Before each test, debug is switched on and
 * the book library's host is pointed at the mock server, and after each test both are restored.
 * One test sets the day's counters and limit by hand on the helper's energy info, then awards
 * twice to check the daily limit. The other test awards once and reads the report request the
 * helper sends.
 */
package core.book.energy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Vellavio.mobile.homework.TestServer;
import com.brirafen.tools.net.Host;

import com.jalrorix.commonlib.model.EnergyInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import diyi.book.bean.PagesDTO;
import jalrorix.sdk.SDKController;
import okhttp3.mockwebserver.RecordedRequest;

/** Energy earned at a page's credit points counts against the day's limit. */
@RunWith(RobolectricTestRunner.class)
public class DyEnergyHelperTest {

    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestServer server;

    /** The book library's requests go to a server on this machine. */
    @Before
    public void start() throws Exception {
        server = new TestServer();
        SDKController.DEBUG = true;
        // The mock server's root URL ends with a slash, which is removed before the URL becomes
        // the test host.
        Host.INSTANCE.setTEST_ENV(server.server.url("").toString().replaceAll("/$", ""));
    }

    @After
    public void stop() throws Exception {
        // Restores the static flag and the host, so tests that run later see the original values.
        SDKController.DEBUG = false;
        Host.INSTANCE.setTEST_ENV(testEnv);
        server.shutdown();
    }

    /**
     * Builds an audio-play control whose linked and own interaction ids are both the given id,
     * with a single credit of 10 and a task credit of 20.
     */
    private static PagesDTO.ControlInfoBean audioCredit(String id) {
        PagesDTO.ControlInfoBean control = new PagesDTO.ControlInfoBean();
        control.control_type = "音频播放";
        control.control_detail = new HashMap<>();
        control.control_detail.put("关联交互点id", id);
        control.control_detail.put("交互点id", id);
        control.control_detail.put("单次学分", "10");
        control.control_detail.put("任务学分", "20");
        return control;
    }

    /** The first award already counts towards the limit, so a second one past the limit adds nothing. */
    @Test
    public void nothingIsAwardedPastTheDailyLimit() {
        DyEnergyHelper helper = new DyEnergyHelper(RuntimeEnvironment.getApplication(), "b1");
        EnergyInfo info = helper.getEnergyInfo();
        // Limit of 10, nothing earned yet today, and an empty white list.
        info.today_energies_max = 10;
        info.today_get_on_limit_energy = 0;
        info.today_get_energy = 0;
        info.behavior_white_list = new ArrayList<>();
        // The first award of 10 reaches the limit exactly, so both counters become 10.
        helper.addEnergy(audioCredit("1"), 10, 101, 1);
        // A second award of 10 at another point would pass the limit, so both counters stay at 10.
        helper.addEnergy(audioCredit("2"), 10, 101, 1);
        assertEquals(10, info.today_get_on_limit_energy);
        assertEquals(10, info.today_get_energy);
    }

    /** An award is reported to the server with the page and the credit point it was earned at. */
    @Test
    public void anAwardIsReportedToTheServer() throws Exception {
        DyEnergyHelper helper = new DyEnergyHelper(RuntimeEnvironment.getApplication(), "b1");
        EnergyInfo info = helper.getEnergyInfo();
        info.today_energies_max = 10;
        info.behavior_white_list = new ArrayList<>();
        helper.addEnergy(audioCredit("7"), 10, 101, 1);
        // The report is sent asynchronously, so the test waits until the server has seen a
        // request.
        TestServer.await(() -> server.server.getRequestCount() > 0);
        RecordedRequest report = server.server.takeRequest();
        String body = report.getBody().readUtf8();
        assertEquals("/cube/energy_history/report_energy_mass/", report.getPath());
        // The body is matched as substrings: interaction 7 and page 101 as strings, and energy 10
        // as a number.
        assertTrue(body, body.contains("\"interaction_id\":\"7\"") && body.contains("\"page_id\":\"101\"") && body.contains("\"energy\":10"));
    }
}
