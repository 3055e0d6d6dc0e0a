/*
 * Checks that ErrorUpdateDataInterceptor, added as an application interceptor to an OkHttp client
 * that talks to a local MockWebServer, hands a 400 answer with a plain-text body to the caller
 * unchanged. It also checks that a POST whose connection drops fails once and is not sent again.
 * Each test first queues its answers on the server, then builds a new client and runs one call.
 */
package com.brirafen.lib_net.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session interceptor passes answers and failures on without losing or repeating them. */
@RunWith(RobolectricTestRunner.class)
public class ErrorUpdateDataInterceptorTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws IOException {
        server.shutdown();
    }

    /**
     * Turning off retryOnConnectionFailure stops OkHttp from resending on its own, so any second
     * request the server counts can only come from the interceptor.
     */
    private OkHttpClient client() {
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .addInterceptor(new ErrorUpdateDataInterceptor(RuntimeEnvironment.getApplication()))
                .build();
    }

    @Test
    public void badRequestWithTextBodyStaysReadable() throws IOException {
        server.enqueue(new MockResponse().setResponseCode(400).setBody("Bad Request"));
        try (Response response = client().newCall(new Request.Builder().url(server.url("/api/list")).build()).execute()) {
            assertEquals(400, response.code());
            assertEquals("Bad Request", response.body().string());
        }
    }

    @Test
    public void postThatFailsIsNotSentAgain() throws IOException {
        // The first queued answer drops the connection once the request has been read, so the call
        // gets an IOException. The second answer is taken only if the request is sent again.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        server.enqueue(new MockResponse().setBody("{}"));
        Request order = new Request.Builder().url(server.url("/api/order"))
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"book\":1}")).build();
        try {
            client().newCall(order).execute().close();
            fail("the failure must reach the caller");
        } catch (IOException expected) {
        }
        // A count of 1 shows the order reached the server once and was not repeated after the
        // failure.
        assertEquals(1, server.getRequestCount());
    }
}
