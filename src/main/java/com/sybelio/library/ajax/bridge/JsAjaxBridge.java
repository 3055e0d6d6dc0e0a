/*
 * Proxies a request described by a string and answers it by calling a named function through
 * JsCallback. requestProxy parses the string with AjaxHelper, builds a fresh bridge as the
 * listener for that request, and sends it. That listener's onApiCompleted or onApiError then
 * builds a JSON object keyed by the request's callbackId and passes it to the request's success or
 * error function. Any exception while building or delivering a reply is swallowed, so that reply
 * is lost.
 */
package com.sybelio.library.ajax.bridge;

import com.sybelio.library.ajax.AjaxHelper;
import com.sybelio.library.ajax.AjaxRequestInfo;
import com.sybelio.library.ajax.AjaxResponseData;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.api.ApiListener;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Base64;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.NativeCallJsFunctionName;

import org.json.JSONObject;

public class JsAjaxBridge implements AjaxRequestHandler, ApiListener {
    private JsCallback callback = null;
    /**
     * Only the latest request is held here. Each sent request gets its own listener holding that
     * request, so every reply goes to the callbacks and callbackId of the request it answers.
     */
    private AjaxRequestInfo requestInfo = null;

    public JsAjaxBridge(JsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void requestProxy(String request) {
        requestInfo = AjaxHelper.parseRequest(request);
        JsAjaxBridge listener = new JsAjaxBridge(callback);
        listener.requestInfo = requestInfo;

        // GET is used only when method equals "GET"; every other method goes out as POST. The last
        // argument is true only for the form-urlencoded content type.
        AjaxHelper.sendRequest(requestInfo.url, requestInfo.data, listener,
                Utils.isStringEquals(requestInfo.method, "GET") ? HttpUtils.HttpMethod.HTTP_METHOD_GET : HttpUtils.HttpMethod.HTTP_METHOD_POST,
                Utils.isStringEquals(requestInfo.contentType, "application/x-www-form-urlencoded") ? true : false);
    }

    @Override
    public void onApiCompleted(ApiResponseData result) {
        // Results of any other ApiResponseData type produce no reply at all.
        if (result instanceof AjaxResponseData) {
            int errorCode = result.getErrorCode();
            // An error code of 0 becomes status "200"; any other code is sent as its decimal text,
            // so 404 becomes "404".
            String status = errorCode == 0 ? "200" : (errorCode + "");
            respondSuccess(requestInfo.successCallback, requestInfo.callbackId, ((AjaxResponseData) result).getResponseString(), status);
        }
    }

    @Override
    public void onApiError(int errorCode) {
        // The status is the raw error code as text, and the message comes from AjaxHelper's lookup
        // for that code.
        respondError(requestInfo.errorCallback, requestInfo.callbackId, errorCode + "", AjaxHelper.getErrorMessage(errorCode));
    }

    private void respondSuccess(String function, String callbackId, String data, String status) {
        try {
            JSONObject jsonResponse = new JSONObject();
            jsonResponse.put("callbackId", callbackId);
            // The body arrives Base64-encoded from its UTF-8 bytes. A null body throws here, and
            // the empty catch drops the reply.
            jsonResponse.put("data", Base64.encodeToString(data.getBytes("utf-8"), android.util.Base64.DEFAULT));
            jsonResponse.put("status", status);
            callback.callJsFunction(function, new Object[] { jsonResponse });
        } catch (Exception e) {
        }
    }

    private void respondError(String function, String callbackId, String status, String msg) {
        try {
            NativeCallJsFunctionName functionName = new NativeCallJsFunctionName(function, "");
            JSONObject jsonMsg = new JSONObject();
            jsonMsg.put("callbackId", callbackId);
            jsonMsg.put("errorMsg", msg);
            jsonMsg.put("status", status);
            callback.callJsFunction(function, new Object[] { jsonMsg });
        } catch (Exception e) {
        }
    }
}
