/*
 * Checks, under Robolectric, that opening the SDK's medal page starts the web page at the URL the
 * server returns, and that closing it reports back to the host's listener. The test logs in
 * through TestLogin, serves a book whose base URL builds the /sdk/map_url answer, opens the main
 * activity, marks the network online and starts the point-read helper before calling
 * openMedalPageWithBookId. It then waits for a started intent aimed at BaseWebViewActivity, checks
 * its url extra, finishes that activity and expects completion and then back, in that order. The
 * login field is shared with the @After step, which closes the served book with the same login and
 * test environment.
 */
package jalrorix.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.Vellavio.mobile.homework.TestLogin;
import com.Vellavio.mobile.homework.TestServer;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.brirafen.tools.net.Host;
import com.valletix.jalrorix.web.BaseWebViewActivity;

import diyi.book.views.DyComponentClickReadActivityTest;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The medal page as the host opens it after log-in (the SDK started as the app starts it): the page
 * that /sdk/map_url names opens in the library's web page, and closing it tells the host.
 */
@RunWith(RobolectricTestRunner.class)
public class MedalPageTest {

    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private TestLogin login;

    @After
    public void stop() throws Exception {
        DyComponentClickReadActivityTest.closeBook(login, testEnv);
    }

    @Test
    public void closingTheMedalPageTellsTheHost() throws Exception {
        login = new TestLogin();
        // The base URL returned here is reused both in the map_url answer and in the final url
        // assertion, so the two always match.
        String base = DyComponentClickReadActivityTest.serveBook(login, "{}", "{}");
        login.answers.put("/sdk/map_url", "{\"err_code\":0,\"data\":{\"url\":\"" + base + "/medal.html\"}}");
        Activity main = login.openMain();
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Gives the active network the internet capability, so code that checks connectivity sees
        // the device as online.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        HuJiaoPointReadHelper.init(main.getApplicationContext());
        List<String> told = new CopyOnWriteArrayList<>();
        SDKController.getInstance().openMedalPageWithBookId("b1", new PageLifeListener() {
            @Override
            public void onCompleteBlock(Boolean isSuccess, String msg) {
                told.add("complete " + isSuccess);
            }

            @Override
            public void onBackBlock() {
                told.add("back");
            }
        });
        Intent[] started = new Intent[1];
        TestServer.await(() -> {
            // Each pass pops started intents until one names BaseWebViewActivity; any other intent
            // is dropped, and the one-element array carries the match out of the lambda.
            for (Intent next; started[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started[0] = next.getComponent() != null && BaseWebViewActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return started[0] != null;
        });
        assertEquals(base + "/medal.html", started[0].getStringExtra("url"));
        // Finishing the web activity is what triggers both callbacks; the list must then hold
        // completion with true, followed by back.
        TestLogin.open(started[0]).finish();
        assertEquals(Arrays.asList("complete true", "back"), told);
    }
}
