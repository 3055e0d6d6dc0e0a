package com.sybelio.network.api;

public interface ApiListener {

    void onApiCompleted(ApiResponseData data);

    void onApiError(int errorCode);
}
