/*
 * Drives the rapid-calculation entry flow against a local mock server. A host activity fires the
 * deep link, and the resolved guide screen requests the music config and the player info. The
 * dispatcher answers the first player request with an empty object and every later one with a
 * player. The test checks the error dialog, taps its retry and follows the guide into the main
 * screen. The counter userAnswers is shared between the server's dispatcher thread and the test
 * thread.
 */
package com.sybelio.rapidcalculation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.library.manager.ActivityJumpManager;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Rapid-calculation job: the deep link opens the start screen, which loads music and the player;
 * a player missing from the answer shows an error whose retry goes on to the main screen, which
 * opens without a reward dialog for a player whose answer carries no rank reward.
 */
@RunWith(RobolectricTestRunner.class)
public class RapidGuideActivityTest {

    private TestServer server;
    /**
     * Counts player-info requests. The dispatcher increments it on the mock server's thread while
     * the test thread reads it, hence volatile.
     */
    private volatile int userAnswers;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Depth-first search of a view tree for the first TextView whose text equals the given string.
     * Returns null when nothing matches, so callers can assert presence or absence.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void deepLinkLoadsThePlayerAndRetriesAfterAnEmptyAnswer() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/v1/rapidcalculation/music/config")) {
                    return new MockResponse().setBody("{\"musicUrl\":\"\"}");
                }
                if (request.getPath().startsWith("/v1/rapidcalculation/user/info")) {
                    // Post-increment: the first request reads 0 and gets "{}" with no data, and
                    // every later request gets the player u7.
                    return new MockResponse().setBody(userAnswers++ == 0 ? "{}"
                            : "{\"data\":{\"userId\":\"u7\",\"name\":\"Lin\",\"hp\":5}}");
                }
                return new MockResponse().setBody("{}");
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityJumpManager.jumpRapidCalculation(host);
        Intent link = shadowOf(host).getNextStartedActivity();
        // Resolving the link through the package manager shows that the manifest maps it to the
        // guide screen.
        ResolveInfo target = host.getPackageManager().resolveActivity(link, 0);
        assertEquals(RapidGuideActivity.class.getName(), target.activityInfo.name);

        RapidGuideActivity guide = Robolectric.buildActivity(RapidGuideActivity.class, link).setup().get();
        // The dialog appears only after the asynchronous network calls, so the test polls until
        // one exists.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(withText(dialog, "解析数据出错，请联系客服") != null);
        // While the player is missing, the guide must not have started any screen.
        assertNull(shadowOf(guide).peekNextStartedActivity());

        withText(dialog, "重试").performClick();
        // The retry's second answer carries the player, and the guide finishes once it has started
        // the main screen.
        TestServer.await(guide::isFinishing);
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(RapidMainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.getBooleanExtra(RapidMainActivity.showRewardExtra, false));
        // Exactly two player requests were made: the empty one and the retried one.
        assertEquals(2, userAnswers);
        assertFalse(Robolectric.buildActivity(RapidMainActivity.class, main).create().get().isFinishing());
    }
}
