package com.Vellavio.mobile.homework.pointreadmodel.pointread.network;

import com.sybelio.network.api.ApiResponse;

/**
 * Result of a request the point-read screen sends through network.RequestSender.
 */
public interface RequestCallback {

    void onSuccess(ApiResponse response);

    void onFailure(int errCode, String errMessage);
}
