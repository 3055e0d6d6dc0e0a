/*
 * Drives the point-read flow end to end under Robolectric, from a logged-in main screen through
 * the class tab's web page and its JS bridge to the router activity and then the book detail. The
 * test sets the fun_info answer so its zip_url points at the local test server, gives the app a
 * connected Wi-Fi network, and calls innerJump on the bridge found inside the page's WebView. Each
 * activity is then built by hand from the intent the previous one started. The run ends when a
 * request for the zip is recorded.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.pointreadmodel.R;
import com.Vellavio.mobile.homework.primary.webkit.IPrimaryJsCallNativeFunction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Point-read from the primary pages: after log-in, the main screen's page jumps to a point_read
 * book, which goes through route "pointread" to the book's detail, whose first tap starts
 * downloading the book's package.
 */
@RunWith(RobolectricTestRunner.class)
public class PointReadRouterActivityTest {

    private TestLogin login;

    @After
    public void stop() throws Exception {
        login.shutdown();
    }

    @Test
    public void aPagesBookJumpOpensTheDetailWhoseFirstTapDownloadsTheBook() throws Exception {
        login = new TestLogin();
        String zip = login.server.server.url("/zip/b1.zip").toString();
        // The zip URL is on the same local server, so a download started by the detail screen
        // shows up among the recorded requests that the last wait checks.
        login.answers.put("/v1/parent/pointread/book/fun_info", "{\"result\":\"success\",\"head\":{\"function_key\":"
                + "\"PIC_LISTEN\",\"status\":\"free\",\"zip_url\":\"" + zip + "\"},\"body\":[]}");
        Application app = RuntimeEnvironment.getApplication();
        // Sets a connected Wi-Fi network through the ConnectivityManager shadow before any screen
        // opens, so the whole flow below runs with a network present.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity page = login.openMain();
        page.findViewById(com.Vellavio.mobile.homework.primary.R.id.primary_main_activity_bottom_tab_class).performClick();
        // Runs the posted main-looper work so the class tab's fragment and WebView exist before
        // the bridge is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The bridge is the object registered on the WebView under the JavaScript name external,
        // cast to the interface that provides innerJump.
        IPrimaryJsCallNativeFunction bridge = (IPrimaryJsCallNativeFunction) shadowOf(findWebView(
                page.getWindow().getDecorView())).getJavascriptInterface("external");

        // The params value is itself a JSON string, which is why it is escaped twice; it asks for
        // type specific_book with book_id b1.
        bridge.innerJump("{\"name\":\"point_read\",\"params\":\"{\\\"type\\\":\\\"specific_book\\\",\\\"book_id\\\":\\\"b1\\\"}\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent route = shadowOf(page).getNextStartedActivity();
        // Other activities can be started before the router, so intents are taken off the started
        // queue until the router's class name comes up.
        while (!PointReadRouterActivity.class.getName().equals(route.getComponent().getClassName())) {
            route = shadowOf(page).getNextStartedActivity();
        }
        // The router is built and set up from the captured intent; it must already be finishing
        // and have started the detail screen with b1 under bookIdKey.
        PointReadRouterActivity router = Robolectric.buildActivity(PointReadRouterActivity.class, route).setup().get();
        assertTrue(router.isFinishing());
        Intent detailIntent = shadowOf(router).getNextStartedActivity();
        assertEquals("b1", detailIntent.getStringExtra(ParentPointReadBookFunDetailListActivity.bookIdKey));

        ParentPointReadBookFunDetailListActivity detail = Robolectric.buildActivity(
                ParentPointReadBookFunDetailListActivity.class, detailIntent).setup().get();
        // The fun-status view turning GONE is the sign that the detail screen has handled the
        // fun_info answer, so the head image is tapped only after that.
        TestServer.await(() -> detail.findViewById(R.id.parent_book_detail_fun_status).getVisibility() == View.GONE);
        detail.findViewById(R.id.parent_book_detail_head_image).performClick();
        TestServer.await(() -> login.requests.stream().anyMatch(ask -> ask.startsWith("/zip/b1.zip")));
    }

    /**
     * Depth-first search that returns the view if it is a WebView, otherwise the first WebView
     * among the children in order, or null. A leaf view that is not a ViewGroup fails the loop
     * condition at once and returns null.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
