/*
 * Checks that updateBook still succeeds when every request to the initialize server fails. The
 * MockWebServer answers 503 to everything and becomes the test environment host with DEBUG on. A
 * cached initialize answer is written beforehand to the file AssetChecker names for that url and
 * app version. The test waits for onUpdateSuccess and reads the stored book list item for b1.
 * Teardown restores DEBUG and the saved environment and stops the server, because both settings
 * are static.
 */
package jalrorix.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import com.Vellavio.mobile.homework.TestServer;
import com.brirafen.tools.net.Host;
import com.jalrorix.util.AppPrefs;
import com.jalrorix.util.AssetChecker;
import com.jalrorix.util.Utils;
import com.jalrorix.util.network.NetworkConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileWriter;

import jalrorix.booksdk.BookDataStore;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The host refreshes a book's data while the SDK's initialize server (the test environment's host,
 * a server on this machine) is down: the SDK reads its cached copy of the last answer.
 */
@RunWith(RobolectricTestRunner.class)
public class DySdkManagerTest {

    private final String testEnv = Host.INSTANCE.getTEST_ENV();
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        SDKController.DEBUG = false;
        Host.INSTANCE.setTEST_ENV(testEnv);
        server.shutdown();
    }

    @Test
    public void updateBookReadsTheInitializeAnswerWithItsLowerCaseEngineName() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request fails, so only the cached file can supply the answer.
                return new MockResponse().setResponseCode(503);
            }
        });
        SDKController.DEBUG = true;
        // The server url ends with a slash, which is removed so the paths appended later do not
        // double it.
        Host.INSTANCE.setTEST_ENV(server.url("").toString().replaceAll("/$", ""));
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        DySdkManager.getInstance().init(app, "app1", "key1", "u1");
        // The cache file is keyed by this url, so it has to be the one the update asks for, with
        // engine_type left empty.
        String url = NetworkConfig.getBaseUrl() + "/sdk/sdk_initialize?bookid=b1&engine_type=";
        // Sets the book_open_valid_time_b1 preference before the update, alongside the validtime
        // in the cached answer.
        AppPrefs.putString2(app, "book_open_valid_time_b1", "2099-01-01 00:00:00");
        try (FileWriter out = new FileWriter(AssetChecker.getVersionCachedFile(app, url, Utils.getVersionCode(app)))) {
            out.write("{\"err_code\":0,\"data\":{\"engine_info\":{\"bookid\":\"b1\",\"engine_type\":\"engine_cube_magic\","
                    + "\"jsonurl\":\"https://books.example/b1\",\"is_buy\":false,\"validtime\":\"2099-01-01 00:00:00\"}}}");
        }
        // An array so the anonymous listener can set it; the failure callback records nothing, so
        // a failure leaves the flag false and the wait never succeeds.
        boolean[] updated = new boolean[1];
        DySdkManager.getInstance().updateBook("b1", new UpdateBookListener() {
            @Override
            public void onUpdateSuccess() {
                updated[0] = true;
            }

            @Override
            public void onUpdateFailure(int errorCode, String msg) {
            }
        });
        TestServer.await(() -> updated[0]);
        // The asserted book_version is what the stored item holds after the cached answer with
        // engine_cube_magic is read.
        assertEquals("魔法课本", BookDataStore.getBookListItem("b1").book_version);
    }
}
