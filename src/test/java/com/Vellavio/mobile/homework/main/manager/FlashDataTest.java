/*
 * Runs the splash picture request twice against one mock server. Its dispatcher serves fixed bytes
 * at /splash.png and answers every other path with a config naming the current imgUrl. The first
 * run points imgUrl at the server's picture and waits for a stored path whose file holds those
 * bytes. The second run sets imgUrl empty and waits for the stored path to become empty.
 */
package com.Vellavio.mobile.homework.main.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.Vellavio.mobile.homework.TestServer;
import com.sybelio.utils.SharedPreferencesManager;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Splash picture job: the configured picture is downloaded and kept for the next start; an empty one clears it. */
@RunWith(RobolectricTestRunner.class)
public class FlashDataTest {

    /**
     * Served as the picture body and compared byte for byte with the saved file.
     */
    private static final byte[] PICTURE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
    private TestServer server;
    /**
     * Volatile because the test thread changes it between the two runs while the dispatcher thread
     * reads it.
     */
    private volatile String imgUrl;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static String storedPath() {
        // The null default tells a path never stored apart from a path stored as empty.
        return SharedPreferencesManager.getString("shared_preferences_set", "welcome_page_path", null);
    }

    @Test
    public void pictureIsCachedThenCleared() throws Exception {
        server = new TestServer();
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/splash.png")) {
                    return new MockResponse().setBody(new Buffer().write(PICTURE));
                }
                // The config answer embeds whatever imgUrl holds when the request arrives.
                return new MockResponse().setBody("{\"result\":\"success\",\"imgInfo\":{\"id\":1,\"imgUrl\":\"" + imgUrl + "\"}}");
            }
        });
        // An absolute URL on the mock server, so the download comes back to this dispatcher.
        imgUrl = server.server.url("/splash.png").toString();
        AppInitializer.requestFlashData();
        // Waits for a non-empty path, since the download only follows the config answer.
        TestServer.await(() -> storedPath() != null && !storedPath().isEmpty());
        assertArrayEquals(PICTURE, Files.readAllBytes(new File(storedPath()).toPath()));

        imgUrl = "";
        AppInitializer.requestFlashData();
        // An empty image URL leaves an empty string stored, which the null default above keeps
        // apart from a removed key.
        TestServer.await(() -> "".equals(storedPath()));
        assertEquals("", storedPath());
    }
}
