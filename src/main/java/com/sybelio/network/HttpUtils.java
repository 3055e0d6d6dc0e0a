/*
 * Wraps one OkHttp client with a 15 s connect timeout and 30 s read and write timeouts, shared
 * with other classes through getClient. execute builds a GET or a form POST, optionally
 * gzip-compressed, and runs it synchronously on the caller's thread. It stores any Set-Cookie
 * headers under the URL's host and copies the code, body text and headers into a NetworkResponse.
 * httpReq is the same call reduced to the body text.
 */
package com.sybelio.network;

import com.sybelio.network.api.NetworkResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * The HTTP calls of the library, on one shared OkHttp client. Cookies given by the caller are
 * sent, and cookies set by the server are kept in YrCookieManager.
 */
public final class HttpUtils {

    public enum HttpMethod {
        HTTP_METHOD_GET,
        HTTP_METHOD_POST,
        /** POST whose form body is sent gzip-compressed. */
        HTTP_METHOD_POST_COMPRESS
    }

    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private HttpUtils() {
    }

    public static OkHttpClient getClient() {
        return sClient;
    }

    /** Sends the request and returns the answer's body text, or null when it failed. */
    public static String httpReq(HttpMethod method, String url, FormBody body, String cookie) {
        try {
            // Only IOException is caught here; other failures, such as the
            // IllegalArgumentException OkHttp throws for a malformed url, reach the caller.
            NetworkResponse response = execute(method, url, body, cookie);
            return response.getBody();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static NetworkResponse execute(HttpMethod method, String url, FormBody body, String cookie)
            throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (cookie != null && cookie.length() > 0) {
            builder.header("Cookie", cookie);
        }
        if (method == HttpMethod.HTTP_METHOD_GET) {
            builder.get();
        } else {
            // A POST without a body sends an empty form rather than failing.
            RequestBody requestBody = body == null ? new FormBody.Builder().build() : body;
            if (method == HttpMethod.HTTP_METHOD_POST_COMPRESS) {
                // The compressed body keeps the form's content type, and only the Content-Encoding
                // header tells the server it is gzip.
                requestBody = gzip(requestBody);
                builder.header("Content-Encoding", "gzip");
            }
            builder.post(requestBody);
        }
        // try-with-resources closes the response once the body text has been read, so the returned
        // NetworkResponse holds only copies. Cookies are saved for every status code, including
        // errors.
        try (Response response = sClient.newCall(builder.build()).execute()) {
            YrCookieManager.saveCookies(url, response.headers("Set-Cookie"));
            ResponseBody responseBody = response.body();
            String text = responseBody == null ? "" : responseBody.string();
            return new NetworkResponse(response.code(), text, response.headers().toMultimap());
        }
    }

    private static RequestBody gzip(RequestBody body) throws IOException {
        Buffer compressed = new Buffer();
        BufferedSink sink = Okio.buffer(new GzipSink(compressed));
        body.writeTo(sink);
        // Closing the gzip sink flushes it and writes the gzip trailer; reading the buffer before
        // this would give an incomplete stream.
        sink.close();
        MediaType type = body.contentType();
        return RequestBody.create(type, compressed.readByteArray());
    }
}
