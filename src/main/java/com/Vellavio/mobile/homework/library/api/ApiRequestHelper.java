/*
 * Parses a request a web page hands over, sends it over HTTP on a new thread and reports the
 * result to an ApiListener on the main thread. parse turns the JSON into an ApiRequestInfo.
 * request builds a form body from the params and calls HttpUtils.httpReq. A non-null answer is
 * wrapped in an ApiResponse, and post moves the callback onto the main looper. Failures arrive as
 * negative codes that getErrorMessage turns into text.
 */
package com.Vellavio.mobile.homework.library.api;

import android.os.Handler;
import android.os.Looper;

import com.sybelio.network.HttpUtils;
import com.sybelio.network.api.ApiListener;
import com.sybelio.utils.GsonUtils;

import org.json.JSONObject;

import java.util.Iterator;

import okhttp3.FormBody;

/**
 * Sends the requests web pages hand to the app (requestProxy) and reports the raw answer.
 */
public final class ApiRequestHelper {

    /**
     * post passes 0 with a response on success, so listeners tell success apart by the response
     * being non-null, not by this code.
     */
    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_PARSE = -2;

    /**
     * Bound to the main looper when the class loads, so listener calls run on the main thread
     * whichever thread calls post.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ApiRequestHelper() {
    }

    public static ApiRequestInfo parse(String json) {
        ApiRequestInfo info = null;
        try {
            info = GsonUtils.getGson().fromJson(json, ApiRequestInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Never returns null: malformed JSON or the text "null" yields a default ApiRequestInfo
        // with method "POST" and empty fields.
        return info != null ? info : new ApiRequestInfo();
    }

    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case ERROR_NETWORK:
                return "网络连接失败";
            case ERROR_PARSE:
                return "请求参数错误";
            default:
                // Any other code, for example 404, gives the generic text with "(404)" appended.
                return "请求失败(" + errorCode + ")";
        }
    }

    /**
     * Sends params (a JSON object) to url on a worker thread; form fields when formEncoded or for
     * GET, else the JSON as one "data" field. The listener is told on the main thread.
     */
    public static void request(final String url, final String params, final ApiListener listener,
                               final HttpUtils.HttpMethod method, final boolean formEncoded) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FormBody.Builder body = new FormBody.Builder();
                try {
                    // Only text starting with "{" after trimming is parsed as an object; "a=1"
                    // falls to the branch below and is sent whole as "data".
                    if (params != null && params.trim().startsWith("{")) {
                        JSONObject object = new JSONObject(params);
                        // Only top-level keys are flattened, as strings via optString:
                        // {"a":1,"b":{"c":2}} gives a=1 and b={"c":2}.
                        if (formEncoded || method == HttpUtils.HttpMethod.HTTP_METHOD_GET) {
                            Iterator<String> keys = object.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                body.add(key, object.optString(key));
                            }
                        } else {
                            body.add("data", params);
                        }
                    } else if (params != null && params.length() > 0) {
                        body.add("data", params);
                    }
                } catch (Exception e) {
                    // A malformed "{..." object ends here with ERROR_PARSE, before any network
                    // call is made.
                    post(listener, null, ERROR_PARSE);
                    return;
                }
                try {
                    String answer = HttpUtils.httpReq(method, url, body.build(), null);
                    // A null answer from httpReq is reported the same as a thrown exception.
                    if (answer == null) {
                        post(listener, null, ERROR_NETWORK);
                    } else {
                        ApiResponse response = new ApiResponse();
                        // Status 200 is set without checking the answer; the body goes back
                        // unchanged.
                        response.setStatusCode(200);
                        response.setRawData(answer);
                        post(listener, response, 0);
                    }
                } catch (Exception e) {
                    post(listener, null, ERROR_NETWORK);
                }
            }
        }).start();
    }

    private static void post(final ApiListener listener, final ApiResponse response, final int error) {
        // With no listener the request is still sent, but its result is dropped.
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    listener.onApiCompleted(response);
                } else {
                    listener.onApiError(error);
                }
            }
        });
    }
}
