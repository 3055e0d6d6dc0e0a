/*
 * Reports an API call's result: parsed data, or an error code and message.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiResponseData;

public interface ApiCallback{

    void onSuccess(ApiResponseData responseData);

    void onFailure(int errorCode, String errorMsg);
}
