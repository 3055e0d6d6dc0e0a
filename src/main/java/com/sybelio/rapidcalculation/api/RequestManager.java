/*
 * Wraps each RapidRequest in a private ApiRequest subclass aimed at the host plus API_ROOT plus
 * the request's path, and sends it with the host's cookies. The reply body is parsed with Gson
 * into the request's response class and handed to each success method of the callback in turn. An
 * error reported by the base class goes to each failure method. send, sendRequest, request and
 * execute are one entry point.
 */
package com.sybelio.rapidcalculation.api;

import android.net.Uri;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.GsonUtils;

/**
 * Sends the rapid calculation game's requests to the app's server (POST, with the user's cookies)
 * and hands the typed answer, or the error, to the callback on the main thread.
 */
public class RequestManager {

    /**
     * Root of the rapid calculation API on the app's host.
     */
    public static final String API_ROOT = "/v1/rapidcalculation/";

    public static void send(RapidRequest request, RequestCallback callback) {
        // A new Call is made per send, so requests share no state; the same request serves as both
        // the URL source and the parameter object.
        new Call(request, callback).request(request);
    }

    /**
     * Alias of send, as are request and execute below.
     */
    public static void sendRequest(RapidRequest request, RequestCallback callback) {
        send(request, callback);
    }

    public static void request(RapidRequest request, RequestCallback callback) {
        send(request, callback);
    }

    public static void execute(RapidRequest request, RequestCallback callback) {
        send(request, callback);
    }

    private static final class Call extends ApiRequest<RapidRequest, ApiResponse> {

        private final RapidRequest mRequest;

        Call(final RapidRequest request, final RequestCallback callback) {
            super(null);
            mRequest = request;
            setParams(new ApiDataParser<ApiResponse>() {
                @Override
                public ApiResponse parse(String data) throws ApiException {
                    try {
                        // For example, UserInfoRequest makes Gson build a UserInfoResponse. When
                        // Gson yields null, as for an empty body, a blank instance from the
                        // no-argument constructor is used instead, so the success methods never
                        // get null from here. Any exception, including a reflection failure,
                        // becomes an ApiException with its message.
                        ApiResponse response = GsonUtils.getGson().fromJson(data, request.getResponseClass());
                        return response != null ? response : request.getResponseClass().newInstance();
                    } catch (Exception e) {
                        throw new ApiException(e.getMessage());
                    }
                }
            }, new ResponseListener() {
                @Override
                public void onApiCompleted(NetworkResponse response) {
                    if (callback != null) {
                        ApiResponseData data = response.getApiResponseData();
                        // Data that is not an ApiResponse reaches the callbacks as null.
                        ApiResponse answer = data instanceof ApiResponse ? (ApiResponse) data : null;
                        // All three success methods get the same object in this order, so a
                        // callback overriding more than one handles the result more than once.
                        callback.onSuccess(answer);
                        callback.onSuccess((ApiResponseData) answer);
                        callback.onApiCompleted(answer);
                    }
                }

                @Override
                public void onApiError(NetworkError error) {
                    if (callback != null) {
                        // Likewise, each of the three failure methods gets the same code and
                        // message.
                        callback.onFailure(error.getErrorCode(), error.getMessage());
                        callback.onApiError(error.getErrorCode(), error.getMessage());
                        callback.onError(error.getErrorCode(), error.getMessage());
                    }
                }
            });
        }

        @Override
        protected String getCookies() {
            // Cookies are looked up for the host, not for the full request URL.
            return YrCookieManager.getCookiesByUrl(BaseAppInfoConfig.getHost());
        }

        @Override
        protected Uri getBaseReqUri() {
            // e.g. the path "pk/load" gives the host followed by "/v1/rapidcalculation/pk/load".
            return Uri.parse(BaseAppInfoConfig.getHost() + API_ROOT + mRequest.getPath());
        }
    }
}
