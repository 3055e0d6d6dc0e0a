/*
 * Adapts network.RequestCallback to request.RequestSender. Each call wraps the callback in a new
 * request.RequestCallback; success is passed on as it is, and errors go to onFailure. The class
 * keeps no state.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.network;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.PointReadRequest;
import com.sybelio.network.api.ApiResponse;

/**
 * The point-read screen's sender: hands the request to request.RequestSender.
 */
public class RequestSender {

    public static void send(PointReadRequest request, final RequestCallback callback) {
        com.Vellavio.mobile.homework.pointreadmodel.pointread.request.RequestSender.send(request,
                new com.Vellavio.mobile.homework.pointreadmodel.pointread.request.RequestCallback() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        // The callback must not be null; a null one throws a NullPointerException
                        // here when the answer arrives.
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // The error is renamed from onError to this interface's onFailure, with
                        // the same code and message.
                        callback.onFailure(errorCode, errorMessage);
                    }
                });
    }
}
