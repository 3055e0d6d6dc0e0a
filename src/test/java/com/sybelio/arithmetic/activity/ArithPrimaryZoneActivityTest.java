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
    private final List<String> submits = new CopyOnWriteArrayList<>();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void rightKeypadAnswerIsSubmittedAndTheResultOpens() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/v1/arithmetic/answer/submit")) {
                    submits.add(URLDecoder.decode(request.getBody().readUtf8(), StandardCharsets.UTF_8));
                    return new MockResponse().setBody("{\"resultData\":{\"stats\":{\"fightWon\":true,"
                            + "\"correctCount\":1},\"rewards\":{\"baseReward\":2},\"myRecord\":{}}}");
                }
                return new MockResponse().setBody("{}");
            }
        });
        AccountManager.getInstance().saveMembershipState(GsonUtils.getGson().fromJson(
                "{\"userInfo\":{\"status\":\"paid\",\"lives\":3}}", MembershipState.class));
        EnterZoneResponse zone = GsonUtils.getGson().fromJson("{\"zoneInfo\":{\"exerciseId\":\"ex9\",\"timeLimit\":60,"
                + "\"questions\":[{\"questionId\":\"q1\",\"type\":\"fill\",\"content\":\"[{\\\"text\\\":\\\"3+4=\\\"},"
                + "{\\\"inputType\\\":\\\"edit\\\",\\\"answer\\\":\\\"7\\\"}]\"}]}}", EnterZoneResponse.class);
        Intent intent = new Intent().putExtra(ArithExtras.EXTRA_ZONE_INFO, zone.getZoneInfo())
                .putExtra(ArithExtras.EXTRA_ZONE_NAME, "Unit 1");
        ArithPrimaryZoneActivity practice = Robolectric.buildActivity(ArithPrimaryZoneActivity.class, intent)
                .setup().get();

        practice.findViewById(R.id.arith_keyboard_num_7).performClick();
        practice.findViewById(R.id.arith_keyboard_enter).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.await(practice::isFinishing);

        String form = submits.get(0);
        assertTrue(form, form.contains("session_id=ex9") && form.contains("answers=[[1,"));
        Intent result = shadowOf(practice).getNextStartedActivity();
        assertEquals(ArithBreakResultActivity.class.getName(), result.getComponent().getClassName());
        ArithBreakResultActivity shown = Robolectric.buildActivity(ArithBreakResultActivity.class, result).setup().get();
        shown.findViewById(R.id.arith_break_result_success_pipe).requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isFinishing());
        assertEquals(2, AccountManager.getInstance().getMembershipState().getUserInfo().getLives());
    }

    @Test
    public void anAnswerGivenBeforeTheScreenIsRecreatedIsStillSubmitted() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/v1/arithmetic/answer/submit")) {
                    submits.add(URLDecoder.decode(request.getBody().readUtf8(), StandardCharsets.UTF_8));
                }
                return new MockResponse().setBody("{}");
            }
        });
        String question = "\"type\":\"fill\",\"content\":\"[{\\\"text\\\":\\\"3+4=\\\"},"
                + "{\\\"inputType\\\":\\\"edit\\\",\\\"answer\\\":\\\"7\\\"}]\"";
        EnterZoneResponse zone = GsonUtils.getGson().fromJson("{\"zoneInfo\":{\"exerciseId\":\"ex9\",\"timeLimit\":60,"
                + "\"questions\":[{\"questionId\":\"q1\"," + question + "},{\"questionId\":\"q2\"," + question + "}]}}",
                EnterZoneResponse.class);
        Intent intent = new Intent().putExtra(ArithExtras.EXTRA_ZONE_INFO, zone.getZoneInfo())
                .putExtra(ArithExtras.EXTRA_ZONE_NAME, "Unit 1");
        ActivityController<ArithPrimaryZoneActivity> controller =
                Robolectric.buildActivity(ArithPrimaryZoneActivity.class, intent).setup();
        controller.get().findViewById(R.id.arith_keyboard_num_7).performClick();
        controller.get().findViewById(R.id.arith_keyboard_enter).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ArithPrimaryZoneActivity practice = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        practice.findViewById(R.id.arith_keyboard_num_7).performClick();
        practice.findViewById(R.id.arith_keyboard_enter).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.await(() -> !submits.isEmpty());

        assertTrue(submits.get(0), submits.get(0).contains("answers=[[1,") && submits.get(0).contains("],[1,"));
    }
}
