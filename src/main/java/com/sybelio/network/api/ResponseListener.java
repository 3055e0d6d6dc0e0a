package com.sybelio.network.api;

/** Told how a request went: the answer with its parsed response of type R, or the failure. */
public interface ResponseListener<R extends ApiResponseData> {

    void onApiCompleted(NetworkResponse<R> response);

    void onApiError(NetworkError error);
}
