package com.sybelio.network.api;

/**
 * Told how a request went. Listeners written against the older name onApiResponse get answers
 * of type ApiResponse through onApiCompleted.
 */
public interface ApiListener {

    default void onApiCompleted(ApiResponseData data) {
        if (data instanceof ApiResponse) {
            onApiResponse((ApiResponse) data);
        }
    }

    default void onApiResponse(ApiResponse response) {
    }

    void onApiError(int errorCode);
}
