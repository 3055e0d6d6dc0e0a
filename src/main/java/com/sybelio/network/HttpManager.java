package com.sybelio.network;

import java.io.IOException;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp clients of the library, all made from the shared client of HttpUtils (same timeouts
 * and connection pool): a builder for modules that add their own settings, a client with given
 * interceptors for Retrofit, and a plain synchronous call.
 */
public final class HttpManager {

    private static OkHttpClient.Builder sBuilder;

    private HttpManager() {
    }

    /** The builder made by initClient, or null before it. */
    public static synchronized OkHttpClient.Builder getHttpClient() {
        return sBuilder;
    }

    public static synchronized OkHttpClient.Builder initClient() {
        if (sBuilder == null) {
            sBuilder = HttpUtils.getClient().newBuilder();
        }
        return sBuilder;
    }

    public static OkHttpClient initOkClient(Set<Interceptor> interceptors) {
        OkHttpClient.Builder builder = HttpUtils.getClient().newBuilder();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        return builder.build();
    }

    /**
     * Runs the request on the caller's thread; with withCookie the stored cookies of the host
     * are sent. The caller closes the answer (consumeContent).
     */
    public static Response execute(Request.Builder builder, boolean withCookie) throws IOException {
        Request request = builder.build();
        if (withCookie) {
            String cookies = YrCookieManager.getCookiesByUrl(request.url().toString());
            if (cookies != null && !cookies.isEmpty()) {
                request = request.newBuilder().header("Cookie", cookies).build();
            }
        }
        return HttpUtils.getClient().newCall(request).execute();
    }

    public static void consumeContent(ResponseBody body) {
        if (body != null) {
            body.close();
        }
    }
}
