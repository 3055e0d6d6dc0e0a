package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiResponse;
import com.sybelio.network.api.ApiResponseData;

/**
 * Result of a rapid calculation request sent through RequestManager. The manager calls every
 * success method with the typed answer and every failure method with the error; a screen
 * overrides the ones it uses.
 */
public interface RequestCallback {

    default void onSuccess(ApiResponse response) {
    }

    default void onSuccess(ApiResponseData response) {
    }

    default void onApiCompleted(ApiResponse response) {
    }

    default void onFailure(int errorCode, String errorMessage) {
    }

    default void onApiError(int errorCode, String errorMessage) {
    }

    default void onError(int errorCode, String errorMessage) {
    }
}
