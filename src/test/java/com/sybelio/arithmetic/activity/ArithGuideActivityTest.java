/*
 * Runs the arithmetic game against a TestServer whose dispatcher answers by path: the guide
 * config, home data giving a member 5 power and zone costs of 10 and 3, and an empty object for
 * everything else. The first test goes from a plain host activity through
 * ActivityJumpManager.jumpArithmetic to the guide and on to the main screen. There it tries the
 * hard zone, which costs more power than the member has, and then the easy zone. The second test
 * answers every path with an empty object so the guide's load fails. It checks that cancelling the
 * guide and destroying it leaves no scheduled task on the main looper.
 */
package com.sybelio.arithmetic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.library.manager.ActivityJumpManager;
import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.constant.ArithExtras;

import java.time.Duration;
import java.util.ArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Arithmetic job: the game opens with the server's configuration and the member's state, then a
 * zone is entered only with the power it costs.
 */
@RunWith(RobolectricTestRunner.class)
public class ArithGuideActivityTest {

    /**
     * Created inside each test and shut down after it; each test sets its own dispatcher on it.
     */
    private TestServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static void slide() {
        // Advances the main looper's clock by one second, running every task scheduled within that
        // second, such as a splash before a zone can be tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void memberOpensTheGameAndEntersAZoneHisPowerPaysFor() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/v1/arithmetic/guide/config")) {
                    // The config value is itself a JSON string, so its inner quotes are escaped
                    // once for that inner JSON and again for Java.
                    return new MockResponse().setBody("{\"config\":\"{\\\"showQuestionId\\\":true}\"}");
                }
                if (path.startsWith("/v1/arithmetic/home/data")) {
                    return new MockResponse().setBody("{\"data\":{\"userInfo\":{\"userType\":\"member\","
                            + "\"status\":\"paid\",\"expireInfo\":\"2027-06-30\",\"power\":5,\"coin\":7},"
                            + "\"powerCostConfig\":{\"pkCost\":10,\"practiceCost\":3}}}");
                }
                return new MockResponse().setBody("{}");
            }
        });
        // A bare activity serves as the caller, so the intent jumpArithmetic starts can be caught
        // and used to build the guide.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityJumpManager.jumpArithmetic(host, null);
        shadowOf(Looper.getMainLooper()).idle();
        ArithGuideActivity guide = Robolectric.buildActivity(ArithGuideActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // Waits until the button row shows. Then the loading view must be gone and the pay button
        // must mention the expiry date from the home data.
        TestServer.await(() -> guide.findViewById(R.id.arith_guide_button_lp).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, guide.findViewById(R.id.arith_guide_loading_view).getVisibility());
        assertTrue(((TextView) guide.findViewById(R.id.arith_guide_pay_btn)).getText().toString().contains("2027-06-30"));

        guide.findViewById(R.id.arith_guide_study_btn).performClick();
        Intent main = shadowOf(guide).getNextStartedActivity();
        ArithMainActivity home = Robolectric.buildActivity(ArithMainActivity.class, main).setup().get();
        // The power shown is the 5 from userInfo.
        assertEquals("5", ((TextView) home.findViewById(R.id.arith_main_power_txt)).getText().toString());

        home.findViewById(R.id.arith_main_hard_lp).performClick();
        slide();
        // The hard zone shows -10, the pkCost. Since 10 is more than the member's 5 power, the tap
        // below starts nothing and a dialog shows instead.
        assertEquals("-10", ((TextView) home.findViewById(R.id.arith_main_splash_power_txt)).getText().toString());
        home.findViewById(R.id.arith_main_splash_power_lp).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The easy zone, unlike the hard one, lets the tap through and starts the unit selection
        // in easy mode.
        home.findViewById(R.id.arith_main_easy_lp).performClick();
        slide();
        home.findViewById(R.id.arith_main_splash_power_lp).performClick();
        Intent zone = shadowOf(home).getNextStartedActivity();
        assertEquals(ArithUnitSelectActivity.class.getName(), zone.getComponent().getClassName());
        assertEquals(ArithExtras.MODE_EASY, zone.getStringExtra(ArithExtras.KEY_UNIT_MODE));
    }

    @Test
    public void closingTheGuideAfterAFailedLoadStopsItsLoadingTips() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{}");
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityJumpManager.jumpArithmetic(host, null);
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<ArithGuideActivity> guide = Robolectric.buildActivity(ArithGuideActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();

        // With empty answers the guide's load fails and a dialog appears. The test waits for that
        // dialog and taps its 取消 button.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        ArrayList<View> cancel = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(cancel, "取消", View.FIND_VIEWS_WITH_TEXT);
        cancel.get(0).performClick();
        assertTrue(guide.get().isFinishing());
        // isFinishing only marks the guide, so pause, stop and destroy are run to end the
        // lifecycle that setup began.
        guide.pause().stop().destroy();
        slide();
        // A next scheduled time of zero means no delayed task is left on the main looper, so no
        // loading tip is still queued once the guide is gone.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
