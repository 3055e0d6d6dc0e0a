/*
 * Runs a page's HTTP request off the main thread and hands the result back on it. parseRequest
 * turns the page's JSON into an AjaxRequestInfo. sendRequest starts a daemon thread whose execute
 * builds an OkHttp request, attaches the cookies stored for the url and saves any Set-Cookie
 * headers from the answer. It then posts either the body or an error code to the ApiListener
 * through one main-looper Handler. getErrorMessage turns those codes into text for the user.
 */
package com.sybelio.library.ajax;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.network.HttpUtils;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiListener;
import com.sybelio.utils.Utils;

import org.json.JSONObject;

import java.util.Iterator;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a page's request natively (with the app's cookies): the request is the JSON
 * {url, data, method, contentType, callbackId, successCallback, errorCallback}; data is a JSON
 * object of parameters (or a text body). GET puts the parameters in the query; POST sends them
 * as a form when form-urlencoded, else the data as a JSON body. The answer goes to the listener
 * on the main thread: the body for a 2xx status, else the status (30002 when nothing came back).
 */
public final class AjaxHelper {

    /**
     * Reported to the listener whenever execute throws, so a missing answer is told apart from an
     * HTTP status code.
     */
    public static final int ERROR_NETWORK = 30002;

    /**
     * Bound to the main looper so every listener call runs on the UI thread, whichever daemon
     * thread did the request.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private AjaxHelper() {
    }

    /**
     * Never returns null. Malformed JSON leaves every field null except url, which becomes the
     * empty string; otherwise a missing method defaults to GET and other missing keys to the empty
     * string.
     */
    public static AjaxRequestInfo parseRequest(String request) {
        AjaxRequestInfo info = new AjaxRequestInfo();
        try {
            JSONObject json = new JSONObject(request);
            info.url = json.optString("url");
            info.data = json.optString("data");
            info.method = json.optString("method", "GET");
            info.contentType = json.optString("contentType");
            info.callbackId = json.optString("callbackId");
            info.successCallback = json.optString("successCallback");
            info.errorCallback = json.optString("errorCallback");
        } catch (Exception e) {
            info.url = "";
        }
        return info;
    }

    public static void sendRequest(final String url, final String data, final ApiListener listener,
                                   final HttpUtils.HttpMethod method, final boolean formUrlEncoded) {
        com.sybelio.executor.DaemonThreads.start("ajax-request", new Runnable() {
            @Override
            public void run() {
                execute(url, data, listener, method, formUrlEncoded);
            }
        });
    }

    private static void execute(String url, String data, final ApiListener listener,
                                HttpUtils.HttpMethod method, boolean formUrlEncoded) {
        JSONObject params = null;
        try {
            // Only a JSON object becomes params; empty data, or text such as a JSON array or plain
            // words, leaves params null.
            params = Utils.isStringEmpty(data) ? null : new JSONObject(data);
        } catch (Exception ignored) {
            // data is a plain text body
        }
        try {
            Request.Builder builder = new Request.Builder();
            // Any method other than GET goes out as a POST, with the body chosen in the else
            // branch.
            if (method == HttpUtils.HttpMethod.HTTP_METHOD_GET) {
                Uri.Builder uri = Uri.parse(url).buildUpon();
                if (params != null) {
                    for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        uri.appendQueryParameter(key, params.optString(key));
                    }
                }
                builder.url(uri.build().toString()).get();
            } else {
                RequestBody body;
                if (formUrlEncoded && params != null) {
                    FormBody.Builder form = new FormBody.Builder();
                    for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        form.add(key, params.optString(key));
                    }
                    body = form.build();
                } else if (formUrlEncoded) {
                    // Form encoding with data that is not a JSON object sends the data text
                    // unchanged as the form body.
                    body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), data == null ? "" : data);
                } else {
                    body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data == null ? "" : data);
                }
                builder.url(url).post(body);
            }
            // Cookies are looked up and saved under the url as passed in, not the one with the GET
            // query added.
            String cookies = YrCookieManager.getCookiesByUrl(url);
            if (!Utils.isStringEmpty(cookies)) {
                builder.header("Cookie", cookies);
            }
            // The body is read here, before try-with-resources closes the response, so the posted
            // Runnable only receives the finished string and status.
            try (Response response = HttpUtils.getClient().newCall(builder.build()).execute()) {
                YrCookieManager.saveCookies(url, response.headers("Set-Cookie"));
                final int code = response.code();
                final String text = response.body() == null ? "" : response.body().string();
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only 2xx counts as success; e.g. a 404 reaches onApiError(404) and its
                        // body is dropped.
                        if (code >= 200 && code < 300) {
                            listener.onApiCompleted(new AjaxResponseData(text));
                        } else {
                            listener.onApiError(code);
                        }
                    }
                });
            }
        } catch (Exception e) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onApiError(ERROR_NETWORK);
                }
            });
        }
    }

    /**
     * 30002 gives the network message, any code from 500 up the server message, and anything else
     * a generic text with the code, e.g. 404 becomes 请求失败(404).
     */
    public static String getErrorMessage(int errorCode) {
        if (errorCode == ERROR_NETWORK) {
            return "网络异常，请检查后重试";
        }
        if (errorCode >= 500) {
            return "服务器异常，请稍后重试";
        }
        return "请求失败(" + errorCode + ")";
    }
}
