package com.Vellavio.mobile.homework.primary.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.EditText;
import android.widget.TextView;

import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Textbook from the app's web route (pic_listen, sdk hujiao): the reader's SDK starts and takes the
 * open. Its token server is a fixed host that no setting points here, so the open ends at the
 * token request, which fails.
 */
@RunWith(RobolectricTestRunner.class)
public class PointReadBookRouteTest {

    private TestServer server;

    @Before
    public void start() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().endsWith("applogin.api")
                        ? "{\"result\":\"success\",\"user_id\":30001,\"session_key\":\"sk\","
                        + "\"real_name\":\"Lin\",\"user_mobile\":\"13800000000\",\"clazz_id\":7}"
                        : "{\"result\":\"success\"}");
            }
        });
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void webRouteOpensTheBookThroughTheSdkWithoutADoubleTapRefusal() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.main_login_edit_account)).setText("20001");
        ((EditText) login.findViewById(R.id.main_login_edit_pwd)).setText("secret");
        login.findViewById(R.id.main_login_with_agreement_clause).performClick();
        login.findViewById(R.id.main_login_btn_login).performClick();
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);

        ConnectivityManager cm = login.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        ShadowToast.reset();
        PointReadRouter.routeByType(login, "point_read",
                "{\"type\":\"pic_listen\",\"bookId\":\"b1\",\"sdk\":\"hujiao\"}");
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("打开书本失败,TOKEN本地更新失败(50004)",
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
