package com.sybelio.network.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.NetworkUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;

/**
 * Runs the HTTP transactions of ApiRequest: asynchronously on a small pool, or synchronously on
 * the caller's thread. Error codes: 30000 when there is no network, the HTTP status for an
 * answer that is not 2xx, 30002 when the request fails without an answer.
 */
public class TransactionManager {

    public static final int ERROR_NO_NETWORK = 30000;
    public static final int ERROR_IO = 30002;

    private static final YrLogger sLogger = new YrLogger("TransactionManager");
    private static volatile TransactionManager sInstance;

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4, new com.sybelio.executor.DaemonThreads("api-request"));

    private TransactionManager() {
    }

    public static TransactionManager getInstance() {
        if (sInstance == null) {
            synchronized (TransactionManager.class) {
                if (sInstance == null) {
                    sInstance = new TransactionManager();
                }
            }
        }
        return sInstance;
    }

    public void createTransactionAndExecute(final String url, final HttpUtils.HttpMethod method,
                                            final ResponseListener listener, final FormBody body,
                                            final String cookie) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                NetworkResponse response = execute(url, method, listener, body, cookie);
                if (response != null && listener != null) {
                    listener.onApiCompleted(response);
                }
            }
        });
    }

    /**
     * Runs the request on the caller's thread. Returns the answer's data (see
     * NetworkResponse.getData) or null when it failed; failures are reported to listener first.
     */
    public static String doRequest(String url, HttpUtils.HttpMethod method, ResponseListener listener,
                                   FormBody body, String cookie) {
        NetworkResponse response = execute(url, method, listener, body, cookie);
        return response == null ? null : response.getData();
    }

    private static NetworkResponse execute(String url, HttpUtils.HttpMethod method, ResponseListener listener,
                                           FormBody body, String cookie) {
        if (!NetworkUtils.isNetworkAvailable()) {
            report(listener, new NetworkError(null, "network unavailable", ERROR_NO_NETWORK));
            return null;
        }
        NetworkResponse response;
        try {
            response = HttpUtils.execute(method, url, body, cookie);
        } catch (Exception e) {
            sLogger.e("request failed " + url + " : " + e);
            report(listener, new NetworkError(null, "request failed", e, ERROR_IO));
            return null;
        }
        int code = response.getStatusCode();
        if (code < 200 || code >= 300) {
            report(listener, new NetworkError(response, "http status " + code, code));
            return null;
        }
        return response;
    }

    private static void report(ResponseListener listener, NetworkError error) {
        if (listener != null) {
            listener.onApiError(error);
        }
    }
}
