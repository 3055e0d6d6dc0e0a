/*
 * Walks the game from its home screen to a practice screen and through the rank tabs, against a
 * mock server set up in start. Each request is logged as its path plus URL-decoded body. The
 * dispatcher answers unit, chapter, permission and zone-enter paths with one-item JSON, so the
 * grids fill with one entry each. Screens are chained by building each next activity from the
 * intent the previous one started, and ask looks up the logged request for a path so tests can
 * check which parameters it carried.
 */
package com.sybelio.arithmetic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.RadioButton;

import com.Vellavio.mobile.homework.TestServer;
import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.manager.AccountManager;
import com.sybelio.arithmetic.model.MembershipState;
import com.sybelio.utils.GsonUtils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Breakthrough and rank jobs: from the game's home, an easy unit's chapter list is asked for the
 * easy book and its zone opens the easy practice; the rank tabs ask for the scope and type tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class ArithUnitSelectActivityTest {

    private TestServer server;
    /**
     * Filled on the server's dispatcher thread and scanned by the test thread, so a copy-on-write
     * list; entries keep arrival order.
     */
    private final List<String> asks = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                asks.add(path + " " + URLDecoder.decode(request.getBody().readUtf8(), StandardCharsets.UTF_8));
                if (path.contains("/unit/list")) {
                    return new MockResponse().setBody("{\"data\":{\"firstVolumeList\":[{\"unitId\":\"u1\",\"unitIndex\":1,"
                            + "\"unitName\":\"Unit 1\"}]}}");
                }
                if (path.contains("/chapter/list")) {
                    return new MockResponse().setBody("{\"chapterInfo\":{\"chapters\":[{\"zoneId\":\"z1\",\"zoneName\":\"Zone 1\"}]}}");
                }
                if (path.contains("/play/permission")) {
                    return new MockResponse().setBody("{\"permission\":{\"canPlay\":true}}");
                }
                if (path.contains("/zone/enter")) {
                    return new MockResponse().setBody("{\"zoneInfo\":{\"exerciseId\":\"ex1\",\"questions\":[]}}");
                }
                return new MockResponse().setBody("{}");
            }
        });
        // Saved after the dispatcher is set and before any screen is built, so each test starts as
        // a paid member with power 5 and a practice cost of 3.
        AccountManager.getInstance().saveMembershipState(GsonUtils.getGson().fromJson("{\"userInfo\":{\"userType\":"
                + "\"member\",\"status\":\"paid\",\"power\":5,\"gradeInfo\":{\"grade\":3}},"
                + "\"powerCostConfig\":{\"practiceCost\":3}}", MembershipState.class));
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Returns the first logged request whose path or body contains the given text, or null if none
     * has arrived yet; the await conditions rely on that null.
     */
    private String ask(String path) {
        for (String ask : asks) {
            if (ask.contains(path)) {
                return ask;
            }
        }
        return null;
    }

    @Test
    public void anEasyUnitsZoneOpensTheEasyPractice() throws Exception {
        ArithMainActivity home = Robolectric.buildActivity(ArithMainActivity.class).setup().get();
        // Chooses the easy mode; the looper is then run a second so that work finishes before the
        // power entry is tapped.
        home.findViewById(R.id.arith_main_easy_lp).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(R.id.arith_main_splash_power_lp).performClick();
        ArithUnitSelectActivity units = Robolectric.buildActivity(ArithUnitSelectActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        GridView unitGrid = units.findViewById(R.id.arith_unit_select_first_volume_list);
        // The grid fills from the unit-list reply, whose firstVolumeList has one unit, so a count
        // of 1 means the reply has been shown.
        TestServer.await(() -> unitGrid.getAdapter().getCount() == 1);
        unitGrid.performItemClick(unitGrid.getAdapter().getView(0, null, unitGrid), 0, 0);

        ArithChapterSelectActivity chapters = Robolectric.buildActivity(ArithChapterSelectActivity.class,
                shadowOf(units).getNextStartedActivity()).setup().get();
        GridView chapterGrid = chapters.findViewById(R.id.arith_chapter_select_chapter_list);
        TestServer.await(() -> chapterGrid.getAdapter().getCount() == 1);
        // The easy choice on the home screen must reach the chapter-list request as
        // book_type=easy.
        assertTrue(ask("/chapter/list"), ask("/chapter/list").contains("book_type=easy"));

        // Clicks the item view itself rather than the grid, so the chapter's own click handler
        // runs.
        chapterGrid.getAdapter().getView(0, null, chapterGrid).performClick();
        // peek leaves the started intent in place, so the assert below can still take it with
        // getNextStartedActivity.
        TestServer.await(() -> shadowOf(chapters).peekNextStartedActivity() != null);
        assertEquals(ArithPrimaryZoneActivity.class.getName(),
                shadowOf(chapters).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ask("/zone/enter"), ask("/zone/enter").contains("book_type=easy"));
    }

    @Test
    public void theRankTabsAskForTheScopeAndTypeTapped() throws Exception {
        ArithMainActivity home = Robolectric.buildActivity(ArithMainActivity.class).setup().get();
        home.findViewById(R.id.arith_main_rank_button).performClick();
        ArithRankActivity rank = Robolectric.buildActivity(ArithRankActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Waits until the rank screen has made its first rank-list request before the tabs are
        // tapped.
        TestServer.await(() -> ask("/rank/list") != null);
        ((RadioButton) rank.findViewById(R.id.arith_rank_radio_country)).performClick();
        ((RadioButton) rank.findViewById(R.id.arith_rank_radio_coin)).performClick();
        // asks also holds earlier requests, so anyMatch looks for any one that carries both the
        // country scope and rank_type=star after the coin tab is tapped.
        TestServer.await(() -> asks.stream().anyMatch(ask -> ask.contains("scope=country") && ask.contains("rank_type=star")));
    }

    @Test
    public void thePageOpenedWithoutAModeStaysUp() {
        // Built with no intent extras, so the page gets no mode; it must still not finish.
        ArithUnitSelectActivity units = Robolectric.buildActivity(ArithUnitSelectActivity.class).setup().get();
        assertFalse(units.isFinishing());
    }
}
