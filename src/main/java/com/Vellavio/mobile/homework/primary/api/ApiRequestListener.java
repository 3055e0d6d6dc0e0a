package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiResponseData;

/**
 * api请求信息返回接口
 * 
 */
public interface ApiRequestListener {

    /**
     * api请求成功
     */
    public void onSuccess(ApiResponseData data);

    /**
     * api请求失败
     */
    public void onError(int errorCode, String errorResult);
}
