/*
 * Checks the rank screen's requests against a mock server. The dispatcher records the body of each
 * rank request. The main screen's rank button supplies the intent that builds the rank screen.
 * Tapping the school and coin tabs must then produce a request asking for that region and sort.
 */
package com.sybelio.rapidcalculation.activity;

import static org.robolectric.Shadows.shadowOf;

import com.Vellavio.mobile.homework.TestServer;
import com.sybelio.rapidcalculation.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rapid-calculation rank job: the main screen's rank button opens the ranks, whose tabs ask for the region and sort tapped. */
@RunWith(RobolectricTestRunner.class)
public class RapidRankActivityTest {

    private TestServer server;
    /**
     * Written on the server's dispatcher thread and read on the test thread, hence a copy-on-write
     * list.
     */
    private final List<String> rankAsks = new CopyOnWriteArrayList<>();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void theRankTabsAskForTheRegionAndSortTapped() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/v1/rapidcalculation/rank")) {
                    rankAsks.add(request.getBody().readUtf8());
                }
                return new MockResponse().setBody("{}");
            }
        });
        RapidMainActivity home = Robolectric.buildActivity(RapidMainActivity.class).create().get();
        home.findViewById(R.id.rapid_main_btn_go_rank).performClick();
        RapidRankActivity rank = Robolectric.buildActivity(RapidRankActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Opening the screen makes one rank request before any tab is tapped.
        TestServer.await(() -> rankAsks.size() == 1);

        rank.findViewById(R.id.rapid_rank_radio_school).performClick();
        rank.findViewById(R.id.rapid_rank_radio_coin).performClick();
        // The coin tab shows up as sort=gold. Any recorded request may match, so a request made
        // after the school tap alone does not fail the test.
        TestServer.await(() -> rankAsks.stream().anyMatch(ask -> ask.contains("region=school") && ask.contains("sort=gold")));
    }
}
