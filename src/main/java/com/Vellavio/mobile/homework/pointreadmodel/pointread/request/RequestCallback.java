package com.Vellavio.mobile.homework.pointreadmodel.pointread.request;

import com.sybelio.network.api.ApiResponse;

/**
 * Result of a point-read request sent through RequestSender, on the main thread.
 */
public interface RequestCallback {

    void onSuccess(ApiResponse response);

    void onError(int errorCode, String errorMessage);
}
