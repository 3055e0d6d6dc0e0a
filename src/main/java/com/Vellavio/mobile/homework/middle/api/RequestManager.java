/*
 * Each call wraps a MiddleBaseRequest in a MiddleApiRequest. getBaseReqUri forms the address, and
 * buildParameter adds the app key, session key, signature and device fields to the request's own
 * fields. parse reads the reply with Gson into the request's response class and marks a
 * non-success answer with error code 1. CallbackListener then turns the outcome into onSuccess or
 * onError. Requests share only the Gson instance and the stored session key.
 */
package com.Vellavio.mobile.homework.middle.api;

import android.net.Uri;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.middle.ApiConfig;
import com.google.gson.Gson;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiException;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sends the middle app's requests to ApiConfig.HOST_URL + the request's path, signed like the
 * other modules' requests, and parses the answer into the request's response type. A transport
 * error, an unreadable answer or a result other than "success" reaches callback.onError with the
 * server's message; a good answer reaches callback.onSuccess. The screens call it under three
 * names (send, request, sendRequest), which do the same.
 */
public class RequestManager {

    /**
     * Gson keeps no per-call state, so one instance is reused for every parse.
     */
    private static final Gson GSON = new Gson();

    private RequestManager() {
    }

    public static void send(MiddleBaseRequest request, RequestCallback callback) {
        // A fresh MiddleApiRequest is made per call, and the request object also goes in as the
        // parameter whose fields buildParameter reads.
        new MiddleApiRequest(request, callback).request(request);
    }

    public static void request(MiddleBaseRequest request, RequestCallback callback) {
        send(request, callback);
    }

    public static void sendRequest(MiddleBaseRequest request, RequestCallback callback) {
        send(request, callback);
    }

    private static final class MiddleApiRequest extends ApiRequest<ApiParameter, MiddleBaseResponse> {

        private final MiddleBaseRequest request;

        MiddleApiRequest(final MiddleBaseRequest request, final RequestCallback callback) {
            super(null);
            this.request = request;
            // The lambda closes over the request so that parse knows which response class to
            // build; the listener wraps the screen's callback, which may be null.
            setParams(data -> parse(request, data), new CallbackListener(callback));
        }

        @Override
        protected String getCookies() {
            return YrCookieManager.getCookiesByUrl(ApiConfig.HOST_URL);
        }

        @Override
        protected Uri getBaseReqUri() {
            String path = request.getPath();
            // Strips every leading slash before appending the path to HOST_URL, so
            // "/v1/appmessage/loaduserMessage.vpage" becomes
            // "v1/appmessage/loaduserMessage.vpage".
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            return Uri.parse(ApiConfig.HOST_URL + path);
        }

        @Override
        protected ApiParamMap buildParameter(ApiParameter parameter) {
            ApiParamMap params = parameter.buildParameter();
            params.put("app_key", new ApiParamMap.ParamData(StudentConfig.APP_KEY, true));
            // The session key comes from stored preferences and is sent only when non-empty;
            // without it, it is also left out of the signature.
            String sessionKey = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
            if (!Utils.isStringEmpty(sessionKey)) {
                params.put("session_key", new ApiParamMap.ParamData(sessionKey, true));
            }
            // The signature covers the sorted signed parameters: "a=1&b=2".
            List<String> keys = new ArrayList<String>(params.keySet());
            // Sorting makes the signature independent of put order: teacher_id=5 and clazz_id=7,
            // with app_key=K and session_key=S, sign
            // "app_key=K&clazz_id=7&session_key=S&teacher_id=5".
            Collections.sort(keys);
            StringBuilder sig = new StringBuilder();
            for (String key : keys) {
                ApiParamMap.ParamData p = params.get(key);
                if (p != null && p.needSig) {
                    if (sig.length() > 0) {
                        sig.append('&');
                    }
                    sig.append(key).append('=').append(p.value);
                }
            }
            // The MD5 is taken before sys, ver and uuid are added, so those three fields are sent
            // but not signed.
            params.put("sig", new ApiParamMap.ParamData(NativeUtil.md5(sig.toString()), true));
            params.put("sys", new ApiParamMap.ParamData("android", true));
            params.put("ver", new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider.getApplicationContext()), true));
            params.put("uuid", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true));
            return params;
        }
    }

    /**
     * Reads the answer into the request's response type. A result other than "success" gives
     * error code 1 (the answer, with its message, stays on the network response).
     */
    private static MiddleBaseResponse parse(MiddleBaseRequest request, String data) throws ApiException {
        // An empty body fails here as an ApiException, before Gson is tried.
        if (Utils.isStringEmpty(data)) {
            throw new ApiException("empty answer");
        }
        MiddleBaseResponse response;
        try {
            response = GSON.fromJson(data, request.getResponseClass());
        } catch (RuntimeException e) {
            // Gson's parse errors are runtime exceptions; wrapping them sends every reading
            // failure down the ApiException path.
            throw new ApiException("answer not readable: " + e.getMessage());
        }
        if (response != null) {
            // The raw text is stored whatever the result, so that getParams on HomeworkResponse
            // and ExamInfoResponse returns the whole answer.
            response.setRawData(data);
        }
        if (response != null && !response.isSuccess()) {
            // A result of "fail" gets code 1 but keeps its message; "SUCCESS" passes, because
            // isSuccess ignores case.
            response.setErrorCode(1);
        }
        return response;
    }

    private static final class CallbackListener implements ResponseListener {

        private final RequestCallback callback;

        CallbackListener(RequestCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onApiError(NetworkError e) {
            if (callback == null) {
                return;
            }
            String message = "网络异常，请检查后重试";
            NetworkResponse networkResponse = e.getNetworkResponse();
            // When the parsed answer rides on the network response and has a non-empty message,
            // that message replaces the fixed default text.
            ApiResponseData data = networkResponse == null ? null : networkResponse.getApiResponseData();
            if (data instanceof MiddleBaseResponse
                    && !Utils.isStringEmpty(((MiddleBaseResponse) data).getMessage())) {
                message = ((MiddleBaseResponse) data).getMessage();
            }
            callback.onError(e.getErrorCode(), message);
        }

        @Override
        public void onApiCompleted(NetworkResponse response) {
            if (callback != null && response != null
                    && response.getApiResponseData() instanceof MiddleBaseResponse) {
                // Only a MiddleBaseResponse is forwarded; any other answer data, or none, leaves
                // the callback uncalled.
                callback.onSuccess((MiddleBaseResponse) response.getApiResponseData());
            }
        }
    }
}
