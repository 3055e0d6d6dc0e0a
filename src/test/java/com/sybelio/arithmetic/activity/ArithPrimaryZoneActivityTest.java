/*
 * Drives the practice screen under Robolectric against a mock HTTP server whose dispatcher records
 * every answer-submit form. Each test first calls recordSubmits, which creates the server that
 * stop later shuts down. The test then builds the screen from an intent made by zone, taps the
 * on-screen keypad and runs the paused main looper forward. The first test follows the submit
 * through to the result screen and the lives count. The second recreates the screen between two
 * answers and checks that the one submit carries both.
 */
package com.sybelio.arithmetic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.Vellavio.mobile.homework.TestServer;
import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.constant.ArithExtras;
import com.sybelio.arithmetic.manager.AccountManager;
import com.sybelio.arithmetic.model.MembershipState;
import com.sybelio.arithmetic.request.EnterZoneResponse;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Breakthrough job: a keypad answer is recorded as right, the session is submitted when the last
 * question is done, and the result screen opens (and lays out) with one life spent.
 */
@RunWith(RobolectricTestRunner.class)
public class ArithPrimaryZoneActivityTest {

    private TestServer server;
    /**
     * Written on the mock server's dispatcher thread and read on the test thread, hence a
     * copy-on-write list; each entry is one submit body, URL-decoded so asserts can match brackets
     * and commas as plain text.
     */
    private final List<String> submits = new CopyOnWriteArrayList<>();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** A keypad question "3+4=" whose answer is 7. */
    private static final String SEVEN = "\"type\":\"fill\",\"content\":\"[{\\\"text\\\":\\\"3+4=\\\"},"
            + "{\\\"inputType\\\":\\\"edit\\\",\\\"answer\\\":\\\"7\\\"}]\"";

    /** Records each submitted form and answers it with {@code reply}; anything else gets "{}". */
    private void recordSubmits(String reply) throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only submit calls are recorded, so submits.get(0) is the first submit even if
                // the screen makes other requests before it.
                if (request.getPath().startsWith("/v1/arithmetic/answer/submit")) {
                    submits.add(URLDecoder.decode(request.getBody().readUtf8(), StandardCharsets.UTF_8));
                    return new MockResponse().setBody(reply);
                }
                return new MockResponse().setBody("{}");
            }
        });
    }

    /** The practice screen's intent for zone "Unit 1" (exercise ex9) with the given questions. */
    private static Intent zone(String questions) {
        // The exerciseId set here is what the first test later looks for as session_id=ex9 in the
        // submitted form.
        EnterZoneResponse zone = GsonUtils.getGson().fromJson("{\"zoneInfo\":{\"exerciseId\":\"ex9\",\"timeLimit\":60,"
                + "\"questions\":" + questions + "}}", EnterZoneResponse.class);
        return new Intent().putExtra(ArithExtras.EXTRA_ZONE_INFO, zone.getZoneInfo())
                .putExtra(ArithExtras.EXTRA_ZONE_NAME, "Unit 1");
    }

    @Test
    public void rightKeypadAnswerIsSubmittedAndTheResultOpens() throws Exception {
        recordSubmits("{\"resultData\":{\"stats\":{\"fightWon\":true,"
                + "\"correctCount\":1},\"rewards\":{\"baseReward\":2},\"myRecord\":{}}}");
        // Three lives are saved before the screen opens; after one finished session the test
        // expects two.
        AccountManager.getInstance().saveMembershipState(GsonUtils.getGson().fromJson(
                "{\"userInfo\":{\"status\":\"paid\",\"lives\":3}}", MembershipState.class));
        ArithPrimaryZoneActivity practice = Robolectric.buildActivity(ArithPrimaryZoneActivity.class,
                zone("[{\"questionId\":\"q1\"," + SEVEN + "}]")).setup().get();

        practice.findViewById(R.id.arith_keyboard_num_7).performClick();
        practice.findViewById(R.id.arith_keyboard_enter).performClick();
        // Robolectric's main looper is paused, so clicks only queue work; advancing it one second
        // runs tasks posted with delays up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The test waits, through TestServer.await, for the practice screen to be finishing before
        // it reads the recorded submit.
        TestServer.await(practice::isFinishing);

        String form = submits.get(0);
        // With one question the answers list has one entry; the test takes its leading 1 as the
        // right-answer mark for the keyed 7.
        assertTrue(form, form.contains("session_id=ex9") && form.contains("answers=[[1,"));
        Intent result = shadowOf(practice).getNextStartedActivity();
        assertEquals(ArithBreakResultActivity.class.getName(), result.getComponent().getClassName());
        ArithBreakResultActivity shown = Robolectric.buildActivity(ArithBreakResultActivity.class, result).setup().get();
        // Forcing a layout of the success view and idling the looper makes the result screen lay
        // out; isFinishing staying false shows that pass did not close it.
        shown.findViewById(R.id.arith_break_result_success_pipe).requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isFinishing());
        assertEquals(2, AccountManager.getInstance().getMembershipState().getUserInfo().getLives());
    }

    @Test
    public void anAnswerGivenBeforeTheScreenIsRecreatedIsStillSubmitted() throws Exception {
        recordSubmits("{}");
        ActivityController<ArithPrimaryZoneActivity> controller = Robolectric.buildActivity(ArithPrimaryZoneActivity.class,
                zone("[{\"questionId\":\"q1\"," + SEVEN + "},{\"questionId\":\"q2\"," + SEVEN + "}]")).setup();
        controller.get().findViewById(R.id.arith_keyboard_num_7).performClick();
        controller.get().findViewById(R.id.arith_keyboard_enter).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // recreate destroys the activity and builds a new one from its saved state; later clicks
        // must go to the returned instance, not the old one.
        ArithPrimaryZoneActivity practice = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        practice.findViewById(R.id.arith_keyboard_num_7).performClick();
        practice.findViewById(R.id.arith_keyboard_enter).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.await(() -> !submits.isEmpty());

        // "[[1," opens the first entry and "],[1," starts the second, so both answers, including
        // the one keyed before recreation, are in the one submit.
        assertTrue(submits.get(0), submits.get(0).contains("answers=[[1,") && submits.get(0).contains("],[1,"));
    }
}
