/*
 * Builds, signs and sends one API call whose endpoint comes from a YQZYReqType, then routes the
 * outcome to an optional ApiRequestListener. The caller's ApiParameter supplies the call's own
 * fields, and buildParameter adds the app key, the stored session key and an MD5 "sig" over the
 * sorted signed fields, followed by device and version fields. The shared responseListener handles
 * both outcomes. On failure it reports statistics, uploads a log entry, shows the error dialog and
 * calls onError. On success it resets the dialog's failure count and splits server results into
 * business errors (onError) and plain success (onSuccess).
 */
package com.Vellavio.mobile.homework.primary.api;

import android.net.Uri;
import android.util.Log;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.library.statistics.RequestAndLoadUrlLogUtil;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.PreferenceKeys;
import com.Vellavio.mobile.homework.primary.util.NetworkErrorDialogManager;
import com.sybelio.activity.ActivityManager;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApiRequest<R extends BaseApiResponse> extends ApiRequest<ApiParameter, R> {

    /**
     * Parameter key whose value names one other key to leave out of the signature; this key itself
     * is never signed either.
     */
    public static final String IS_NO_NEED_SIG_KEY = "is_no_need_sig";

    YrLogger logger = new YrLogger("YQZYApiRequest");
    
    /**
     * Last parameter passed to request(ApiParameter), kept only so getCurrentParam can return it.
     */
    private ApiParameter currentParam = null;

    /**
     * Optional receiver of the final result; each path in responseListener checks it for null
     * before calling it.
     */
    protected ApiRequestListener callback = null;

    /**
     * Installed on the base request in the first constructor, so every request built here reports
     * through these two methods.
     */
    private ResponseListener responseListener = new ResponseListener() {

        @Override
        public void onApiError(NetworkError e) {
            int errorCode = e.getErrorCode();
            NetworkResponse errorRsp = e.getNetworkResponse();
            String errorMsg = "";
            int errorType = 0;
            // Code 30000 only builds a message and skips the statistics report and log upload;
            // errorType stays 0 for the dialog.
            if (errorCode == 30000) {
                // 网络未连接
                errorMsg = String.format("%s(%d)", "\u7f51\u7edc\u672a\u8fde\u63a5\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5", errorCode);
            } else {
                if (errorRsp != null) {
                    // http数据异常
                    errorType = 30001;
                    // From here the message carries the HTTP status, but onError below still
                    // receives e.getErrorCode(); e.g. an HTTP 500 reply gives a message ending
                    // "(500)" and errorType 30001.
                    errorCode = errorRsp.getStatusCode();
                    errorMsg = String.format("%s(%d)", "\u6570\u636e\u5f02\u5e38,\u8bf7\u7a0d\u540e\u91cd\u8bd5", errorCode);
                } else {
                    // 网络异常
                    errorType = 30002;
                    errorMsg = String.format("%s(%d)", "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5", errorCode);
                }

                reportRequestError(errorType, errorCode, e.getMessage());

                //上传api错误日志信息
                RequestAndLoadUrlLogUtil.uploadRequestAPIInfo(YQZYReqType.getPathByReqType(reqType), e.getMessage(), false);
            }

            // 弹出请求错误框
            if (ActivityManager.getInstance().getTopActivity() != null) {
                // The dialog runs for every error branch, including code 30000, and only when an
                // activity is on top.
                NetworkErrorDialogManager.getInstance().handleRequestError(ActivityManager.getInstance().getTopActivity(),
                        StudentConfig.YR_HOST + YQZYReqType.getPathByReqType(reqType), errorType);
            }

            if (callback != null) {
                callback.onError(e.getErrorCode(), errorMsg);
            }
        }

        @Override
        public void onApiCompleted(NetworkResponse response) {
            // Any completed HTTP exchange resets the dialog's failure count, even one that carries
            // a business error.
            NetworkErrorDialogManager.getInstance().resetFailureCount();

            //上传api正常日志信息
            RequestAndLoadUrlLogUtil.uploadRequestAPIInfo(YQZYReqType.getPathByReqType(reqType), "", true);
            if (response != null) {
                ApiResponseData responseData = response.getApiResponseData();
                // With no response data or no callback, nothing is delivered; only the reset and
                // the log upload happen.
                if (responseData != null && callback != null) {
                    if (responseData instanceof BaseApiResponse) {
                        BaseApiResponse rs = (BaseApiResponse) responseData;
                        // A business error is a code other than -1 or any non-empty message; e.g.
                        // code 1001 with no message gives the default text plus "(1001)", and
                        // message "x" with code -1 gives "x(-1)".
                        if (rs.getBusinessErrorCode() != (-1) || !Utils.isStringEmpty(rs.getErrorMessage())) {
                            int errorCode = rs.getBusinessErrorCode();
                            String errorMessage = "服务器异常，请稍后重试";
                            if (!Utils.isStringEmpty(rs.getErrorMessage())) {
                                errorMessage = rs.getErrorMessage();
                            }
                            errorMessage = String.format("%s(%d)", errorMessage, rs.getBusinessErrorCode());

                            callback.onError(rs.getBusinessErrorCode(), errorMessage);
                            reportRequestError(30001, rs.getBusinessErrorCode(),
                                    rs.getErrorMessage());
                        } else {
                            callback.onSuccess(responseData);
                        }
                    } else {
                        // Data that is not a BaseApiResponse is only logged; the callback gets
                        // neither onSuccess nor onError.
                        logger.e(responseData.toString());
                    }
                }
            }
        }
    };

    protected YQZYReqType reqType;

    public BaseApiRequest(YQZYReqType reqType, YQZYApiDataParser<R> parser, ApiRequestListener callback) {
        super(null, null);
        // A null parser is replaced by a default one built from reqType; this happens before the
        // null check below, which throws for a missing reqType.
        super.setParams(parser == null ? new YQZYApiDataParser<R>(reqType) : parser, responseListener);
        this.callback = callback;
        if (reqType == null)
            throw new NullPointerException("Smblog Api request type is null");
        this.reqType = reqType;
    }

    public BaseApiRequest(YQZYReqType reqType, ApiRequestListener callback) {
        // The parser comes from ApiRequestRegistry, and the unchecked cast assumes it produces
        // R.
        this(reqType, (YQZYApiDataParser<R>) ApiRequestRegistry.getParserByType(reqType), callback);
    }

    public BaseApiRequest(YQZYReqType reqType) {
        // With no callback, results reach only the dialog, the statistics and the log upload.
        this(reqType, (ApiRequestListener)null);
    }

    /**
     * Sends one "native_request_error" event whose detail is JSON with the request path, code and
     * message; if the JSON cannot be built, the stack trace is printed and no event is sent.
     */
    private void reportRequestError(int error_type, int code, String msg) {
        JSONObject object = new JSONObject();
        try {
            object.put("requesturl", YQZYReqType.getPathByReqType(reqType));
            object.put("code", code);
            object.put("msg", msg);
            StudentStatisticsManager.onEvent("native_request_error",
                    "native_request_error_info", error_type, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void parseErrorInfo(String uri, NetworkError error) {
        return;
    }

    @Override
    public void request(ApiParameter parameter) {
        // Stored before sending, so getCurrentParam reflects this call even while it is in flight.
        this.currentParam = parameter;
        request(parameter, true);
    }

    @Override
    protected String getCookies() {
        // Cookies always come from PreferenceKeys.YR_HOST, even when getBaseReqUri returns a full
        // http address on another host.
        String cookies = YrCookieManager.getCookiesByUrl(PreferenceKeys.YR_HOST);
        return cookies;
    }

    @Override
    protected Uri getBaseReqUri() {
        // A full address (such as the authentication dialog's cancel URL) is requested as it is.
        String path = YQZYReqType.getPathByReqType(reqType);
        if (path != null && path.startsWith("http")) {
            return Uri.parse(path);
        }
        // Relative paths are joined to the fixed scheme and authority from PreferenceKeys.
        Uri url = generateUri(PreferenceKeys.YR_SMBLOG_SCHEME, PreferenceKeys.YR_SMBLOG_AUTHORITY,
                YQZYReqType.getPathByReqType(reqType)).buildUpon().build();
        return url;
    }

    @Override
    protected ApiParamMap buildParameter(ApiParameter parameter) {

        ApiParamMap params = parameter.buildParameter();
        String hasNoNeedSig = "";
        if (params.get(IS_NO_NEED_SIG_KEY) != null) {
            // The value read here is a key name, not a flag: that key is dropped from the
            // signature string below.
            hasNoNeedSig = ((ApiParamMap.ParamData) params.get(IS_NO_NEED_SIG_KEY)).value;
        }
        String sigVal = "";

        // app_key and, when present, session_key are added before sorting, so they are part of the
        // signature.
        params.put("app_key", new ApiParamMap.ParamData(PreferenceKeys.APP_KEY, true));
        //sessionKey不为空且不是clazz_validatejoin_clazz、app_sessionkey_login接口
        String sessionKey = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
        // These two request types are sent without session_key even when one is stored; an empty
        // stored key is never sent.
        if (!Utils.isStringEmpty(sessionKey) && (reqType != YQZYReqType.API_REQ_POST_CLAZZ_VALIDATEJOIN_CLAZZ)
                && (reqType != YQZYReqType.API_REQ_POST_APP_SESSIONKEY_LOGIN)) {
            params.put("session_key", new ApiParamMap.ParamData(sessionKey, true));
        }

        // 排序之后，拼接需要签名的参数
        List<String> keys = new ArrayList<String>(params.keySet());
        // Sorting fixes the order of the signed text; e.g. {b=2, a=1, app_key=K, is_no_need_sig=b}
        // yields "a=1&app_key=K" before hashing.
        Collections.sort(keys);
        for (String key : keys) {
            ApiParamMap.ParamData p = params.get(key);
            if (!Utils.isStringEmpty(hasNoNeedSig) && key.equals(hasNoNeedSig)) {
            } else {
                if (key.equals(IS_NO_NEED_SIG_KEY)) {
                } else if (p != null && p.needSig) {
                    // Only entries with needSig true are signed, and each is followed by "&".
                    sigVal += key + "=" + p.value + "&";
                }
            }
        }

        if (!Utils.isStringEmpty(sigVal)) {
            // Drops the trailing "&" left by the loop.
            sigVal = sigVal.substring(0, sigVal.length() - 1);
        }
        sigVal = NativeUtil.md5(sigVal);

        // sig and every field added after it (sys, ver, channel, uuid, app_product_id) are sent
        // but are not covered by the signature.
        params.put("sig", new ApiParamMap.ParamData(sigVal, true));
        Log.i("MMMM", sigVal);
        params.put("sys", new ApiParamMap.ParamData("android", true));
        params.put("ver", new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider.getApplicationContext()), true));
        String channel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        // A missing or empty UMENG_CHANNEL metadata value falls back to the fixed channel string.
        if (Utils.isStringEmpty(channel)) {
            channel = "100101";
        }
        params.put("channel", new ApiParamMap.ParamData(channel, true));
        params.put("uuid", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true));
        // 产品id固定为100
        params.put("app_product_id", new ApiParamMap.ParamData("100", true));
        return params;
    }

	public ApiParameter getCurrentParam() {
		return currentParam;
	}
}
