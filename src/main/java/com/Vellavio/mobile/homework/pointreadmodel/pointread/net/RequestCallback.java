package com.Vellavio.mobile.homework.pointreadmodel.pointread.net;

import com.sybelio.network.api.ApiResponse;

/**
 * Result of a request the point-read service sends through net.RequestSender.
 */
public interface RequestCallback {

    void onSuccess(ApiResponse response);

    void onError(int errorCode, String message);
}
