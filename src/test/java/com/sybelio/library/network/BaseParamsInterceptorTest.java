/*
 * Sends one JSON POST through an OkHttpClient carrying BaseParamsInterceptor with a single common
 * parameter, sys=android. It checks that the body the mock server received is exactly the JSON
 * sent, so adding common parameters must not rewrite a JSON body.
 */
package com.sybelio.library.network;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The common-parameter interceptor of the reading-book and counseling clients. */
@RunWith(RobolectricTestRunner.class)
public class BaseParamsInterceptorTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws IOException {
        server.shutdown();
    }

    @Test
    public void aJsonPostKeepsItsBody() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BaseParamsInterceptor(Collections.singletonMap("sys", "android"))).build();
        Request request = new Request.Builder().url(server.url("/v1/answer.api"))
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"answer\":2}")).build();

        // execute runs the call synchronously; close releases the response before the server's
        // record is read.
        client.newCall(request).execute().close();

        // The recorded body is what left the client after the interceptor ran.
        assertEquals("{\"answer\":2}", server.takeRequest().getBody().readUtf8());
    }
}
