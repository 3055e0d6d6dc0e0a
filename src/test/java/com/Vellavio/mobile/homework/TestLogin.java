package com.Vellavio.mobile.homework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.activity.LoginActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Logs a pupil in through LoginActivity against a {@link TestServer} and opens the main screen
 * that the log-in starts, resolved from its intent as Android would.
 * <pre>
 *   TestLogin login = new TestLogin();                        // in the test (server started)
 *   login.answers.put("v1/student/index.api", "{...}");       // path part -> JSON answer
 *   login.dispatcher = myDispatcher;                          // optional, asked first; null = go on
 *   Activity main = login.openMain();                         // log-in, then main screen set up
 *   ... login.requests (bodies kept as "path body"), TestServer.await(...) ...
 *   login.shutdown();                                         // in @After
 * </pre>
 * A path that no answer names gets {@link #LOGIN_ANSWER} for the log-in and {"result":"success"}
 * otherwise. {@link #logIn()} gives just the started main-screen intent; {@link #submit} taps log-in
 * on a LoginActivity opened with a given intent and waits for nothing; {@link #open} builds the
 * activity that any started intent resolves to.
 */
public final class TestLogin {

    public static final String LOGIN_ANSWER = "{\"result\":\"success\",\"user_id\":30001,"
            + "\"session_key\":\"sk\",\"real_name\":\"Lin\",\"user_mobile\":\"13800000000\",\"clazz_id\":7}";

    /** Screens set up here; shutdown() finishes and destroys them, as when the app is gone, so they hear no later test's events. */
    private static final List<ActivityController<? extends Activity>> OPENED = new CopyOnWriteArrayList<>();

    public final TestServer server;
    public final Map<String, String> answers = new LinkedHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public volatile Dispatcher dispatcher;

    public TestLogin() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                requests.add(request.getPath() + " " + request.getBody().clone().readUtf8());
                Dispatcher first = dispatcher;
                MockResponse response = first == null ? null : first.dispatch(request);
                if (response != null) {
                    return response;
                }
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (request.getPath().contains(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                return new MockResponse().setBody(request.getPath().contains("applogin.api")
                        ? LOGIN_ANSWER : "{\"result\":\"success\"}");
            }
        });
    }

    /** Opens LoginActivity (with the intent, or none), enters 20001 / secret and taps log-in. */
    public LoginActivity submit(Intent loginIntent) {
        LoginActivity login = track(Robolectric.buildActivity(LoginActivity.class, loginIntent)).setup().get();
        ((EditText) login.findViewById(R.id.main_login_edit_account)).setText("20001");
        ((EditText) login.findViewById(R.id.main_login_edit_pwd)).setText("secret");
        login.findViewById(R.id.main_login_with_agreement_clause).performClick();
        login.findViewById(R.id.main_login_btn_login).performClick();
        return login;
    }

    /** Logs in with account 20001 and gives the intent of the screen that the log-in starts. */
    public Intent logIn() throws Exception {
        LoginActivity login = submit(null);
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Logs in and sets up the activity that the started intent resolves to. */
    public Activity openMain() throws Exception {
        return open(logIn());
    }

    /** Sets up the activity that a started intent resolves to, as Android would. */
    public static Activity open(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return track(Robolectric.buildActivity(screen, intent)).setup().get();
    }

    private static <T extends Activity> ActivityController<T> track(ActivityController<T> screen) {
        OPENED.add(screen);
        return screen;
    }

    public void shutdown() throws Exception {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> screen = OPENED.get(i);
            try {
                screen.get().finish();
                screen.pause().stop();
            } catch (RuntimeException alreadyStopped) {
                // the test took it further already; it is still destroyed below
            }
            try {
                screen.destroy();
            } catch (RuntimeException alreadyGone) {
                // destroyed by the test itself
            }
        }
        OPENED.clear();
        // the reader's open guard (a repeat within 500 ms is refused) would meet the next test's first open
        ((Map<?, ?>) ReflectionHelpers.getStaticField(com.jalrorix.util.Utils.class, "lastFastClickTimes")).clear();
        server.shutdown();
    }
}
