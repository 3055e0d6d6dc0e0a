package com.Vellavio.mobile.homework.pointreadmodel.pointread.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.pointreadmodel.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.webkit.IPrimaryJsCallNativeFunction;
import com.sybelio.library.router.YQRouter;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Point-read from the primary pages: a page's point_read jump goes through route "pointread" to the
 * book's detail, whose first tap starts downloading the book's package.
 */
@RunWith(RobolectricTestRunner.class)
public class PointReadRouterActivityTest {

    private TestServer server;
    private final List<String> asks = new CopyOnWriteArrayList<>();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void aPagesBookJumpOpensTheDetailWhoseFirstTapDownloadsTheBook() throws Exception {
        server = new TestServer();
        String zip = server.server.url("/zip/b1.zip").toString();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asks.add(request.getPath() + " " + request.getBody().readUtf8());
                if (request.getPath().startsWith("/v1/parent/pointread/book/fun_info")) {
                    return new MockResponse().setBody("{\"result\":\"success\",\"head\":{\"function_key\":\"PIC_LISTEN\","
                            + "\"status\":\"free\",\"zip_url\":\"" + zip + "\"},\"body\":[]}");
                }
                return new MockResponse().setBody("{\"result\":\"success\"}");
            }
        });
        LoginStateManager.saveLoginInfo("30003", "secret", "50005", "sk");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        YQRouter.getIntance().build("yq_web").withString("load_url", "https://h5.example.org/study.html").navigation(app);
        shadowOf(Looper.getMainLooper()).idle();
        PrimaryCommonWebViewActivity page = Robolectric.buildActivity(PrimaryCommonWebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        IPrimaryJsCallNativeFunction bridge = (IPrimaryJsCallNativeFunction) shadowOf(findWebView(
                page.getWindow().getDecorView())).getJavascriptInterface("external");

        bridge.innerJump("{\"name\":\"point_read\",\"params\":\"{\\\"type\\\":\\\"specific_book\\\",\\\"book_id\\\":\\\"b1\\\"}\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent route = shadowOf(page).getNextStartedActivity();
        assertEquals(PointReadRouterActivity.class.getName(), route.getComponent().getClassName());
        PointReadRouterActivity router = Robolectric.buildActivity(PointReadRouterActivity.class, route).setup().get();
        assertTrue(router.isFinishing());
        Intent detailIntent = shadowOf(router).getNextStartedActivity();
        assertEquals("b1", detailIntent.getStringExtra(ParentPointReadBookFunDetailListActivity.bookIdKey));

        ParentPointReadBookFunDetailListActivity detail = Robolectric.buildActivity(
                ParentPointReadBookFunDetailListActivity.class, detailIntent).setup().get();
        TestServer.await(() -> asks.stream().anyMatch(ask -> ask.contains("book/fun_info")));
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.parent_book_detail_head_image).performClick();
        TestServer.await(() -> asks.stream().anyMatch(ask -> ask.startsWith("/zip/b1.zip")));
    }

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
