package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiResponse;

/**
 * Told how a middle-app request went (see RequestManager). The screens of this module were written
 * against several names of the two answers (onSuccess, onRequestSuccess, onApiCompleted;
 * onError, onFailure, onRequestError, onRequestFailed, onApiError). RequestManager calls
 * onSuccess and onError; each default hands the answer on to the next name, so whichever one a
 * screen overrides receives it.
 */
public interface RequestCallback {

    default void onSuccess(ApiResponse response) {
        onRequestSuccess(response);
    }

    default void onRequestSuccess(ApiResponse response) {
        onApiCompleted(response);
    }

    default void onApiCompleted(ApiResponse response) {
    }

    default void onError(int errorCode, String errorMessage) {
        onFailure(errorCode, errorMessage);
    }

    default void onFailure(int errorCode, String errorMessage) {
        onRequestError(errorCode, errorMessage);
    }

    default void onRequestError(int errorCode, String errorMessage) {
        onRequestFailed(errorCode, errorMessage);
    }

    default void onRequestFailed(int errorCode, String errorMessage) {
        onApiError(errorCode, errorMessage);
    }

    default void onApiError(int errorCode, String errorMessage) {
    }
}
