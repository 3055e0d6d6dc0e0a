package com.melvonix.listenbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.manager.PointReadRouter;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.brirafen.tools.net.Host;

import com.melvonix.listenbook.floatView.ListenBookFloatView;
import com.melvonix.listenbook.floatView.ListenBookFloatViewController;

import diyi.book.R;
import diyi.book.controller.DyMagicClickReadController;
import diyi.book.listenBook.DyListenBookComponent;
import diyi.book.views.DyComponentClickReadActivity;
import diyi.book.views.DyComponentClickReadActivityTest;











import jalrorix.sdk.SDKController;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Listen-book job: a bought pro textbook opened as the host opens it (log-in, main screen, the web
 * route's textbook, the SDK's requests against a local server, as in
 * DyComponentClickReadActivityTest) whose unit has audio: the reader's listen button starts the
 * unit and adds the floating player, whose tap opens the listen-book detail; the book opens again
 * afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class DyListenBookDetailActivityTest {

    private static final String BOOK = "{\"retcode\":\"SUCC\",\"data\":{\"content_id\":1,\"book_name\":\"English 1\","
            + "\"sections\":[{\"id\":1,\"title\":\"Unit 1\",\"level1\":\"Unit 1\",\"page_id\":101,\"mp3_url\":\"%1$s/u1.mp3\",\"duration\":30}],"
            + "\"pages\":[{\"id\":101,\"page_no\":1,\"image_url\":\"%1$s/p1.png\",\"image_name\":\"p1\"}]}}";

    private static final String INITIALIZE = "{\"err_code\":0,\"data\":{\"engine_info\":{\"bookid\":\"b1\","
            + "\"engine_type\":\"engine_v2_pro\",\"jsonurl\":\"%1$s/book_json\",\"is_buy\":true,"
            + "\"is_show_play_button\":true,\"dy_buy_engine\":\"dy_pro\"},\"update_bookitem\":{\"bookid\":\"b1\"}}}";

    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;

    @After
    public void stop() throws Exception {
        SDKController.DEBUG = false;
        Host.INSTANCE.setTEST_ENV(testEnv);
        HuJiaoPointReadHelper.release();
        login.shutdown();
    }

    @Test
    public void theReadersListenButtonLeadsToTheListenBookDetail() throws Exception {
        login = new TestLogin();
        String base = login.server.server.url("").toString().replaceAll("/$", "");
        byte[] book = DyComponentClickReadActivityTest.encryptedBook(String.format(BOOK, base));
        login.answers.put("/sdk/token", "{\"err_code\":0,\"data\":{\"token\":\"t1\"}}");
        login.answers.put("/sdk/sdk_initialize_v3", String.format(INITIALIZE, base));
        login.dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/book_json") ? new MockResponse().setBody(new Buffer().write(book)) : null;
            }
        };
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        SDKController.DEBUG = true;
        Host.INSTANCE.setTEST_ENV(base);
        Activity main = login.openMain();
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        PointReadRouter.routeByType(main, "point_read", "{\"type\":\"pic_listen\",\"bookId\":\"b1\",\"sdk\":\"hujiao\"}");
        Intent[] started = new Intent[1];
        TestServer.await(() -> {
            for (Intent next; started[0] == null && (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                started[0] = DyComponentClickReadActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return started[0] != null;
        });
        DyComponentClickReadActivity reader = (DyComponentClickReadActivity) TestLogin.open(started[0]);
        TestServer.await(() -> reader.mController.getCurrentPage().id != 0 || reader.isFinishing());

        assertTrue(reader.mController.getCurrentPage().showListenBookIcon);
        DyListenBookComponent listen = ((DyMagicClickReadController) reader.mController).listenBookComponent;
        listen.getListenBookFloatComponentView().findViewById(R.id.playIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListenBookFloatView floatView = ListenBookFloatViewController.getInstance().getFloatView();
        assertEquals(reader.findViewById(android.R.id.content), floatView.getParent());
        floatView.findViewById(R.id.vClick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(reader).getNextStartedActivity();
        assertEquals(DyListenBookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(DyListenBookDetailActivity.class, detail).setup().get().isFinishing());

        // The book opened again, with the listen service now bound, still loads.
        DyComponentClickReadActivity again = (DyComponentClickReadActivity) TestLogin.open(started[0]);
        TestServer.await(() -> again.mController.getCurrentPage().id != 0 || again.isFinishing());
        assertEquals(101, again.mController.getCurrentPage().id);
    }
}
