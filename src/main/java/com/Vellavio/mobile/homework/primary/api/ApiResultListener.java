/*
 * Reports a request's outcome per YQZYReqType: success, or failure with an error code and message.
 */
package com.Vellavio.mobile.homework.primary.api;

/**
 * 类描述：Api回调接口
 */
public interface ApiResultListener {
    void onSuccess(YQZYReqType reqType);

    void onError(YQZYReqType reqType, int errorCode, String errorMsg);
}
