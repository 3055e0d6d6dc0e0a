/*
 * Starts upload requests through the UploadResourceRequest singleton, passing a new instance of
 * this class as the source of the host and cookies that the request needs.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.UploadResourceRequest;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.UploadApiParameter;

public class UploadRequestManager implements UploadResourceRequest.BaseInfoRequest{

    /**
     *
     * @param param 此请求的参数实体
     * @param observer 回调
     * @param url 请求地址
     */
    public static void request(UploadApiParameter param, GetResourcesObserver observer, String url) {
        // This is false only for a null param, in which case no request starts and the observer is
        // never called.
        if (param instanceof UploadApiParameter) {
            UploadResourceRequest.getInstance().
                    getUploadResource(new UploadRequestManager(),  url, observer, param);
        }
    }

    @Override
    public String getBaseHost() {
        return StudentConfig.YR_HOST;
    }

    @Override
    public boolean ifNeedAnd() {
        return false;
    }

    @Override
    public String getSecretKey() {
        return "";
    }

    @Override
    public String getCookies() {
        // Returns the cookies stored for the same host that getBaseHost returns.
        return YrCookieManager.getCookiesByUrl(StudentConfig.YR_HOST);
    }
}
