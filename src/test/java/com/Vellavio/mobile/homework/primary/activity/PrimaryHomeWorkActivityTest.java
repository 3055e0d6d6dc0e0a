/*
 * Drives PrimaryHomeWorkActivity with a TestServer whose dispatcher answers the go address chosen
 * by which_go_api and records each request body in homeworkAsks. The first test checks a single
 * ask carrying the homework id, the H5 page loaded in the web view, and the bridge's init params
 * taken from the server answer. The second test uses the holiday-pack address. Its first ask fails
 * and shows the error view, and clicking that view retries the ask.
 */
package com.Vellavio.mobile.homework.primary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.fragment.webview.PrimaryWebViewFragment;
import com.Vellavio.mobile.homework.primary.webkit.PrimaryXWalkJsCallNativeInterface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Homework job: a card without a page asks the server for the homework and plays its H5 page with the answer as
 * init params; a holiday pack asks its own address, and a failed ask can be retried from the error view.
 */
@RunWith(RobolectricTestRunner.class)
public class PrimaryHomeWorkActivityTest {

    private TestServer server;
    /**
     * A copy-on-write list, because the dispatcher adds to it on the server's thread while the
     * test reads it. Each entry is one request body as sent.
     */
    private final List<String> homeworkAsks = new CopyOnWriteArrayList<>();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void theHomeworkPageLoadsWithTheServersAnswer() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("v1/student/homework/go.api")) {
                    // The body is read here as the request is recorded. The homework id must
                    // appear in it as a form field.
                    homeworkAsks.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"result\":\"success\",\"hw_id\":\"hw7\","
                            + "\"html5_nh_index_url\":\"https://h5.example.org/hw/index.html\"}");
                }
                return new MockResponse().setBody("{\"result\":\"success\"}");
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrimaryHomeWorkActivity.class);
        intent.putExtra("homework_id", "hw7");
        intent.putExtra("homework_type", "MATH");
        intent.putExtra("which_go_api", "homework");
        PrimaryHomeWorkActivity activity = Robolectric.buildActivity(PrimaryHomeWorkActivity.class, intent).setup().get();

        // The web view is added only after the answer arrives, so the poll checks both that it
        // exists and that it has loaded a URL.
        TestServer.await(() -> findWebView(activity.getWindow().getDecorView()) != null
                && shadowOf(findWebView(activity.getWindow().getDecorView())).getLastLoadedUrl() != null);
        // Exactly one ask is expected: loading the page must not send the request again.
        assertEquals(1, homeworkAsks.size());
        assertTrue(homeworkAsks.get(0), homeworkAsks.get(0).contains("homework_id=hw7"));

        WebView web = findWebView(activity.getWindow().getDecorView());
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("/hw/index.html", page.getPath());
        // The bridge registered as external hands the page its init params. Their hw_id must match
        // the server answer.
        PrimaryXWalkJsCallNativeInterface bridge =
                (PrimaryXWalkJsCallNativeInterface) shadowOf(web).getJavascriptInterface("external");
        JSONObject params = new JSONObject(bridge.getInitParams());
        assertEquals("hw7", params.getString("hw_id"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("homework") instanceof PrimaryWebViewFragment);
    }

    @Test
    public void aHolidayPackAsksItsOwnAddressAndAFailureCanBeRetried() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("v1/student/vh/go.vpage")) {
                    homeworkAsks.add(request.getBody().readUtf8());
                    // The number of recorded asks chooses the answer. The first ask gets result
                    // 401, and the second gets a success with the page address.
                    return new MockResponse().setBody(homeworkAsks.size() == 1 ? "{\"result\":\"401\",\"message\":\"Busy\"}"
                            : "{\"result\":\"success\",\"html5_nh_index_url\":\"https://h5.example.org/vh/index.html\"}");
                }
                return new MockResponse().setBody("{\"result\":\"success\"}");
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrimaryHomeWorkActivity.class);
        intent.putExtra("homework_id", "p5");
        // The type is passed in lower case and expected upper-cased in the request: english
        // becomes homework_type=ENGLISH. The id is expected as package_id on this address.
        intent.putExtra("homework_type", "english");
        intent.putExtra("which_go_api", "vh_homework");
        PrimaryHomeWorkActivity activity = Robolectric.buildActivity(PrimaryHomeWorkActivity.class, intent).setup().get();
        View error = activity.findViewById(R.id.primary_common_error_view);
        // The error view's click listener marks the moment the failure is shown. That is when the
        // first ask is checked.
        TestServer.await(() -> error.hasOnClickListeners());
        assertTrue(homeworkAsks.get(0), homeworkAsks.get(0).contains("homework_type=ENGLISH")
                && homeworkAsks.get(0).contains("package_id=p5"));
        // No web view exists after the failed ask.
        assertEquals(null, findWebView(activity.getWindow().getDecorView()));

        // Clicking the error view sends the ask a second time, and this time it is answered with
        // success.
        error.performClick();
        TestServer.await(() -> findWebView(activity.getWindow().getDecorView()) != null
                && shadowOf(findWebView(activity.getWindow().getDecorView())).getLastLoadedUrl() != null);
        assertEquals(2, homeworkAsks.size());
        assertEquals("/vh/index.html",
                Uri.parse(shadowOf(findWebView(activity.getWindow().getDecorView())).getLastLoadedUrl()).getPath());
    }

    /**
     * The same depth-first search for the first WebView as in the common web screen test. It
     * returns null if there is none.
     */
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
