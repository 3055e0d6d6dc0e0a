/*
 * Sends any PointReadRequest to the host from BaseAppInfoConfig, with API_ROOT and the request's
 * own path appended and that host's cookies attached. send wraps the request in a Call. The Call's
 * parser reads the reply data into the request's response class, and its listener passes either
 * the result or the error code and message to the callback. A request object only supplies its
 * path, parameters and response class; everything about transport lives here.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.request;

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
 * Sends the point-read requests to the app's server (POST, with the user's cookies) and hands the
 * typed answer, or the error, to the callback on the main thread.
 */
public class RequestSender {

    /** Root of the parent point-read API on the app's host. */
    public static final String API_ROOT = "/v1/parent/pointread/";

    public static void send(PointReadRequest request, RequestCallback callback) {
        new Call(request, callback).request(request);
    }

    private static final class Call extends ApiRequest<PointReadRequest, ApiResponse> {

        private final PointReadRequest mRequest;

        Call(final PointReadRequest request, final RequestCallback callback) {
            super(null);
            mRequest = request;
            setParams(new ApiDataParser<ApiResponse>() {
                @Override
                public ApiResponse parse(String data) throws ApiException {
                    try {
                        // Parses the data into the class that the request names, for example
                        // ShelfResponse for a ShelfRequest.
                        ApiResponse response = GsonUtils.getGsson().fromJson(data, request.getResponseClass());
                        // Gson's fromJson returns null for empty input, so an empty reply still
                        // yields a blank instance of the class through its no-argument
                        // constructor; a response class without one fails here.
                        return response != null ? response : request.getResponseClass().newInstance();
                    } catch (Exception e) {
                        // Any failure in parsing or construction is rethrown as ApiException
                        // carrying only the message; the original exception is not kept as its
                        // cause.
                        throw new ApiException(e.getMessage());
                    }
                }
            }, new ResponseListener() {
                @Override
                public void onApiCompleted(NetworkResponse response) {
                    if (callback != null) {
                        ApiResponseData data = response.getApiResponseData();
                        // onSuccess receives null when the parsed data is not an ApiResponse, so a
                        // callback must check for null before casting to its specific response
                        // type.
                        callback.onSuccess(data instanceof ApiResponse ? (ApiResponse) data : null);
                    }
                }

                @Override
                public void onApiError(NetworkError error) {
                    if (callback != null) {
                        // A null callback silently discards both results and errors.
                        callback.onError(error.getErrorCode(), error.getMessage());
                    }
                }
            });
        }

        @Override
        protected String getCookies() {
            // Cookies are looked up for the configured host, the same host the URL is built on, so
            // the session travels with every point-read call.
            return YrCookieManager.getCookiesByUrl(BaseAppInfoConfig.getHost());
        }

        @Override
        protected Uri getBaseReqUri() {
            // Path parts are joined without a separator check, so getPath must not start with a
            // slash. For example, ShelfRequest yields host + "/v1/parent/pointread/shelf".
            return Uri.parse(BaseAppInfoConfig.getHost() + API_ROOT + mRequest.getPath());
        }
    }
}
