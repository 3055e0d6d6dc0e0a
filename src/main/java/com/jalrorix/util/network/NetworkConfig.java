package com.jalrorix.util.network;

import android.content.Context;
import android.text.TextUtils;

import com.brirafen.tools.app.AppUtil;
import com.brirafen.tools.net.Host;
import com.brirafen.tools.preferences.AppPreferences;

import java.io.File;
import java.util.concurrent.TimeUnit;

import jalrorix.sdk.SDKController;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Network settings of the book library: the API base URL of the selected environment, the user agent
 * and the cookie domain, and the OkHttp clients built with them.
 */
public class NetworkConfig {

    private static final long CONNECT_TIMEOUT_SECONDS = 15;
    private static final long READ_WRITE_TIMEOUT_SECONDS = 30;
    private static final long CACHE_SIZE = 50L * 1024 * 1024;

    private static volatile NetworkConfig instance;

    /** API base URL of the environment chosen at the last init(), e.g. "https://bookapp.example". */
    public String baseUrl;
    /** User-Agent header sent with every request. */
    public String userAgent;
    /** Domain whose cookies go with the requests. */
    public String domain;

    private Context context;

    private NetworkConfig() {
    }

    public static NetworkConfig getInstance() {
        if (instance == null) {
            synchronized (NetworkConfig.class) {
                if (instance == null) {
                    instance = new NetworkConfig();
                }
            }
        }
        return instance;
    }

    /** Works out the base URL again from the environment settings (test, preview or release). */
    public static void init() {
        getInstance().baseUrl = resolveBaseUrl();
    }

    public static void init(Context context, String userAgent, String domain) {
        NetworkConfig config = getInstance();
        config.context = context == null ? null : context.getApplicationContext();
        config.userAgent = userAgent;
        config.domain = domain;
        init();
    }

    public static String getBaseUrl() {
        NetworkConfig config = getInstance();
        if (TextUtils.isEmpty(config.baseUrl)) {
            config.baseUrl = resolveBaseUrl();
        }
        return config.baseUrl;
    }

    /** Base URL of the tracking (gaze) service of the selected environment. */
    public static String getGazeUrl() {
        return AppUtil.getGazeUrl();
    }

    private static String resolveBaseUrl() {
        // Only debug builds without releaseEnv use the test or preview hosts.
        if (SDKController.DEBUG && !AppPreferences.INSTANCE.getReleaseEnv()) {
            if (AppPreferences.INSTANCE.getPreviewEnv()) {
                return withScheme(Host.INSTANCE.getPRE_RELEASE_ENV());
            }
            return withScheme(Host.INSTANCE.getTEST_ENV());
        }
        return withScheme(Host.INSTANCE.getRELEASE_ENV());
    }

    /** A host given with its scheme (such as http, for a server on this machine) keeps it; a bare host is https. */
    private static String withScheme(String host) {
        return host.contains("://") ? host : "https://" + host;
    }

    /** A client builder with the library's timeouts that sends the user agent. */
    public static OkHttpClient.Builder newClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(READ_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    String ua = getInstance().userAgent;
                    Request request = chain.request();
                    if (!TextUtils.isEmpty(ua) && request.header("User-Agent") == null) {
                        request = request.newBuilder().header("User-Agent", ua).build();
                    }
                    return chain.proceed(request);
                });
    }

    /** As {@link #newClientBuilder()}, with an HTTP disk cache in the app's cache directory when useCache is set. */
    public OkHttpClient.Builder newClientBuilder(boolean useCache) {
        OkHttpClient.Builder builder = newClientBuilder();
        if (useCache && context != null) {
            builder.cache(new Cache(new File(context.getCacheDir(), "http"), CACHE_SIZE));
        }
        return builder;
    }

    public static OkHttpClient buildClient() {
        return newClientBuilder().build();
    }
}
