package com.Vellavio.mobile.homework;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.sybelio.utils.SharedPreferencesManager;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** A server on this machine that the app's custom-address setting points at, for tests. */
public final class TestServer {

    /** One port per test JVM (bound with SO_REUSEADDR, as a given port is), so clients that fix their base URL at first use (RetrofitClient) meet every test's server. */
    private static int port;

    public final MockWebServer server;

    public TestServer() throws IOException {
        server = start();
        SharedPreferencesManager.putString("shared_preferences_set", "middle_network_address",
                "http://" + server.getHostName());
        SharedPreferencesManager.putString("shared_preferences_set", "middle_network_port",
                String.valueOf(server.getPort()));
        StudentConfig.setServerHost(StudentConfig.SERVER_CUSTOM);
    }

    private static synchronized MockWebServer start() throws IOException {
        MockWebServer server = new MockWebServer();
        try {
            server.start(port == 0 ? freePort() : port);
        } catch (IOException busy) {
            server = new MockWebServer();
            server.start(freePort());
        }
        port = server.getPort();
        return server;
    }

    private static int freePort() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    public void answer(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    /** Runs the main looper until the condition holds (answers arrive on background threads), for up to 30 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30_000; // a cold sandbox on a loaded machine can take over 10 s
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }
}
