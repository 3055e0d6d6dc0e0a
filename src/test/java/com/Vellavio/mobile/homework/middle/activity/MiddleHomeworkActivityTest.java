/*
 * Drives the middle homework screen under Robolectric against one mock server kept for the whole
 * class. Each test builds the activity from an intent carrying a homework id, an API selector and
 * a support flag. It waits until a WebView exists, and sometimes until that WebView has loaded a
 * URL. It then checks the recorded homework or exam requests, the loaded page, the panel opened
 * through the page's JavaScript bridge, or the back key. The server and the request list are
 * static, so setUp creates the server only on its first run and clears the list every time.
 */
package com.Vellavio.mobile.homework.middle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.middle.ApiConfig;
import com.Vellavio.mobile.homework.middle.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Middle homework job: a homework card opens the homework screen, which loads the homework and plays its H5 page
 * on the app's host, where the page can show its handwriting panel; an unsupported exam card opens its own link
 * without asking. The middle address is read once per process, so these tests have a sandbox of their own and share
 * one server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.Vellavio.mobile.homework.middle.ApiConfig",
        "com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity"})
public class MiddleHomeworkActivityTest {

    // Created on the first setUp and shut down only after the last test, so every test in the
    // class reaches the same host and port.
    private static TestServer server;
    // Holds the path and form body of each homework or exam request. It is copy-on-write because
    // the dispatcher adds entries on the server's thread while the test thread reads them.
    private static final List<String> homeworkAsks = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        homeworkAsks.clear();
        // The dispatcher is installed only with the server, so it must not capture anything from a
        // single test.
        if (server == null) {
            server = new TestServer();
            server.server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    // Only paths that mention homework or exam are recorded. Other requests get an
                    // answer but do not change the counts the tests assert.
                    if (request.getPath().contains("homework") || request.getPath().contains("exam")) {
                        // Reading the body consumes its buffer, so it is read once here together
                        // with the path.
                        homeworkAsks.add(request.getPath() + " " + request.getBody().readUtf8());
                    }
                    // The load answer gives support flag 1 and a relative html5_url. The first
                    // test expects the WebView to show that path on the base URL's authority.
                    if (request.getPath().startsWith("/v1/student/junior/homework/load.vpage")) {
                        return new MockResponse().setBody("{\"result\":\"success\",\"data\":{\"hw_card_support_flag\":1,"
                                + "\"html5_url\":\"/h5/junior/hw.html\"}}");
                    }
                    return new MockResponse().setBody("{\"result\":\"success\"}");
                }
            });
        }
        // Saves a login before every test so each freshly built screen starts logged in.
        LoginStateManager.saveLoginInfo("20002", "secret", "40001", "sk");
    }

    @AfterClass
    public static void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void aCardsHomeworkPlaysItsPageFromTheAppsHost() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiddleHomeworkActivity.class);
        intent.putExtra("key_homework_id", "mh3");
        intent.putExtra("which_go_api", "homework");
        intent.putExtra("support_flag", 1);
        MiddleHomeworkActivity activity = Robolectric.buildActivity(MiddleHomeworkActivity.class, intent).setup().get();

        // The WebView can be added before it loads anything, so the wait needs both a WebView and
        // a non-null last URL before the URL is parsed.
        TestServer.await(() -> findWebView(activity.getWindow().getDecorView()) != null
                && shadowOf(findWebView(activity.getWindow().getDecorView())).getLastLoadedUrl() != null);
        // One recorded ask means the screen sent only the load request for mh3 and no further
        // homework or exam call.
        assertEquals(1, homeworkAsks.size());
        assertTrue(homeworkAsks.get(0), homeworkAsks.get(0).contains("homework_id=mh3"));
        Uri page = Uri.parse(shadowOf(findWebView(activity.getWindow().getDecorView())).getLastLoadedUrl());
        // Only the authority, host and port, is compared, so the check holds whatever scheme and
        // path the base URL has.
        assertEquals(Uri.parse(ApiConfig.BASE_URL).getAuthority(), page.getAuthority());
        assertEquals("/h5/junior/hw.html", page.getPath());
    }

    @Test
    public void thePagesHandwritingPanelShowsOverThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiddleHomeworkActivity.class);
        intent.putExtra("key_homework_id", "mh4");
        intent.putExtra("which_go_api", "homework");
        intent.putExtra("support_flag", 1);
        MiddleHomeworkActivity activity = Robolectric.buildActivity(MiddleHomeworkActivity.class, intent).setup().get();
        TestServer.await(() -> findWebView(activity.getWindow().getDecorView()) != null);
        // Fetches the object registered under the name "external" and calls it by reflection, as
        // the page's script would, without naming its type.
        Object bridge = shadowOf(findWebView(activity.getWindow().getDecorView())).getJavascriptInterface("external");

        // The argument asks to show the panel, with a top margin of 20.
        bridge.getClass().getMethod("showHandWritingPanel", String.class).invoke(bridge, "{\"showOrHide\":true,\"marginTop\":20}");
        // Runs any work the bridge call posted to the main looper before the panel's visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View panel = activity.findViewById(R.id.middle_hand_write_view);
        panel.getRootView().measure(0, 0);
        assertTrue(panel.isShown());
    }

    @Test
    public void backOnTheHomeworkPageClosesTheScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiddleHomeworkActivity.class);
        intent.putExtra("key_homework_id", "mh5");
        intent.putExtra("which_go_api", "homework");
        intent.putExtra("support_flag", 1);
        MiddleHomeworkActivity activity = Robolectric.buildActivity(MiddleHomeworkActivity.class, intent).setup().get();
        TestServer.await(() -> findWebView(activity.getWindow().getDecorView()) != null);

        // Back on the homework page must finish the activity itself.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnsupportedExamCardOpensItsOwnLinkWithoutAsking() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiddleHomeworkActivity.class);
        intent.putExtra("key_homework_id", "ex4");
        intent.putExtra("which_go_api", "newexam");
        // Flag 0 together with the newexam selector takes the unsupported path, where the screen
        // loads the given link directly.
        intent.putExtra("support_flag", 0);
        intent.putExtra("support_homework_link", "https://h5.example.org/exam/unsupported.html");
        intent.putExtra("no_support_params", "{\"_id\":\"ex4\"}");
        MiddleHomeworkActivity activity = Robolectric.buildActivity(MiddleHomeworkActivity.class, intent).setup().get();

        TestServer.await(() -> findWebView(activity.getWindow().getDecorView()) != null
                && shadowOf(findWebView(activity.getWindow().getDecorView())).getLastLoadedUrl() != null);
        Uri page = Uri.parse(shadowOf(findWebView(activity.getWindow().getDecorView())).getLastLoadedUrl());
        assertEquals("/exam/unsupported.html", page.getPath());
        // An empty list shows that no homework or exam request reached the app's server. The
        // link's host is not the mock server, so it is never recorded.
        assertTrue(homeworkAsks.toString(), homeworkAsks.isEmpty());
    }

    // Depth-first search in child order that returns the first WebView found, or null. The await
    // conditions call it repeatedly, so null there means the WebView has not been added yet.
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
