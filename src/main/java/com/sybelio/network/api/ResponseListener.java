package com.sybelio.network.api;

public interface ResponseListener {

    void onApiCompleted(NetworkResponse response);

    void onApiError(NetworkError error);
}
