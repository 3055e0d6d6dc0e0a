package com.sybelio.arithmetic.request;

import com.sybelio.network.api.ApiResponse;

/**
 * Result of an arithmetic request sent through ArithRequestManager. Failures arrive at onError,
 * which hands them on to onFailure unless overridden.
 */
public interface ArithRequestCallback {

    void onSuccess(ApiResponse response);

    default void onError(int errorCode, String errorMessage) {
        onFailure(errorCode, errorMessage);
    }

    default void onFailure(int errorCode, String errorMessage) {
    }
}
