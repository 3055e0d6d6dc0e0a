/*
 * Performs one server call for a MainReqType. It builds the URL from the SMBLOG scheme and
 * authority plus the type's path. It fills the parameter map with common fields, the session key
 * where allowed and an MD5 signature. It then turns the network outcome into ApiCallback calls.
 * The constructor wires a parser and the private responseListener into the base ApiRequest, and
 * request(P) records the parameter for getParams() before sending. On errors, user messages are
 * built from the network or HTTP code and reported to statistics. On completion, a
 * MainApiResponseData counts as success only when serverCode is still -1 and message is empty.
 */
package com.Vellavio.mobile.homework.main.api;

import android.net.Uri;
import android.util.Log;

import com.Vellavio.mobile.homework.library.statistics.RequestAndLoadUrlLogUtil;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.main.PreferenceKeys;
import com.Vellavio.mobile.homework.main.manager.NetworkErrorHandler;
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

/**
 * P is the request parameter type and R is the response model. R is only a compile-time label; the
 * runtime class comes from the parser.
 */
public class MainApiRequest<P extends ApiParameter, R extends MainApiResponseData> extends ApiRequest<P, R> {

    /**
     * This is set only by request(P); it stays null for calls made through request(P, boolean).
     */
    private P lastParams = null;

    /**
     * The value stored under this key names one other parameter key to leave out of sig; the flag
     * key itself is never signed.
     */
    public static final String NO_SIG_FLAG_KEY = "is_no_need_sig";

    YrLogger logger = new YrLogger("YQZYApiRequest");

    /**
     * The callback may be null; the listener checks it before each call.
     */
    protected ApiCallback callback = null;

    protected MainReqType reqType;

    public MainApiRequest(MainReqType reqType, MainApiDataParser<R> parser, ApiCallback callback) {
        // responseListener is an instance field, which cannot be referenced in the super(...)
        // call. Field initializers run right after super returns, so setParams below receives the
        // initialized listener.
        super(null, null);

        // A null parser, which ApiTypeRegistry.createParser currently always returns, is replaced
        // by a default parser built for this request type.
        if (parser == null) {
            parser = new MainApiDataParser<R>(reqType);
        }

        super.setParams(parser, responseListener);

        this.callback = callback;

        // reqType is required; it drives the URL path, the session_key exemptions and the error
        // reports.
        if (reqType == null) {
            throw new NullPointerException("Smblog Api request type is null");
        }

        this.reqType = reqType;
    }

    /**
     * This sends a native_request_error statistics event whose payload is a JSON object of
     * requesturl, code and msg. A JSONException is printed and swallowed.
     */
    private void reportRequestError(int type, int errorCode, String errorMsg) {
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("requesturl", MainReqType.getPathByReqType(reqType));
            paramsJson.put("code", errorCode);
            paramsJson.put("msg", errorMsg);

            StudentStatisticsManager.onEvent("native_request_error", "native_request_error_info", type,
                    paramsJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @SuppressWarnings("unchecked")
    public MainApiRequest(MainReqType reqType, ApiCallback callback) {
        this(reqType, (MainApiDataParser<R>) ApiTypeRegistry.createParser(reqType), callback);
    }

    /**
     * With no callback, errors are still reported and handled, but the caller is told nothing.
     */
    public MainApiRequest(MainReqType reqType) {
        this(reqType, null);
    }

    /**
     * The parameter is remembered before sending, so getParams() is already set when the listener
     * runs.
     */
    @Override
    public void request(P param) {
        lastParams = param;
        request(param, true);
    }

    @Override
    protected String getCookies() {
        // Cookies come from PreferenceKeys.YR_HOST, not from the SMBLOG authority the request is sent
        // to.
        return YrCookieManager.getCookiesByUrl(PreferenceKeys.YR_HOST);
    }

    /**
     * The path comes from MainReqType.getPathByReqType(reqType) under the SMBLOG scheme and
     * authority.
     */
    @Override
    protected Uri getBaseReqUri() {
        return generateUri(PreferenceKeys.YR_SMBLOG_SCHEME, PreferenceKeys.YR_SMBLOG_AUTHORITY, MainReqType.getPathByReqType(reqType)).buildUpon()
                .build();
    }

    /**
     * Adds app_key and possibly session_key, signs every needSig key present at that point, and
     * then adds the unsigned-by-order device fields.
     */
    @Override
    protected ApiParamMap buildParameter(P param) {
        ApiParamMap pmap = param.buildParameter();
        String sigKey = "", temp = "";
        // sigKey holds the name of one key to exclude from signing. It stays empty when the
        // parameter sets no flag.
        if (pmap.get(NO_SIG_FLAG_KEY) != null) {
            sigKey = pmap.get(NO_SIG_FLAG_KEY).value;
        }
        // 应用ID
        pmap.put("app_key", new ApiParamMap.ParamData(PreferenceKeys.APP_KEY, true));

        // session key
        String sessionKey = SharedPreferencesManager.getString(
                "shared_preferences_set", "login_session_key", "");

        // session_key is added only when one is stored (non-empty) and the request type is not in
        // this exemption list of login, registration, verification and lookup calls.
        if ((!Utils.isStringEmpty(sessionKey)) && (reqType != MainReqType.API_REQUEST_LOGIN)
                && (reqType != MainReqType.API_REQUEST_POST_CHANGE_USER_LOGIN)
                && (reqType != MainReqType.API_REQUEST_CLAZZ_STUDENT)
                && (reqType != MainReqType.API_REQ_POST_REGISTER_CODE) && (reqType != MainReqType.API_REQ_POST_REGISTER_PWD)
                && (reqType != MainReqType.API_REQ_POST_MODIFY_CODE) && (reqType != MainReqType.API_REQ_POST_MODIFY_PWD)
                && (reqType != MainReqType.API_REQ_POST_IS_BINDED)
                && (reqType != MainReqType.API_REQ_STUDENT_CLAZZ_CHECK_CLASSINFO)
                && (reqType != MainReqType.API_REQ_CHECK_DULICATENAME)
                && (reqType != MainReqType.API_REQ_MOBILE_BIND_CHECK) && (reqType != MainReqType.API_REQ_LOGIN_CODE)
                && (reqType != MainReqType.API_REQ_LOGIN_BY_MOBILE)
                && (reqType != MainReqType.API_REQ_POST_IS_BINDED_BY_ROLE)
                && (reqType != MainReqType.API_REQ_POST_CLAZZ_VALIDATEJOIN_CLAZZ)
                && (reqType != MainReqType.API_REQ_POST_ACCOUNT_FREESE_GET_CODE)
                && (reqType != MainReqType.API_REQ_POST_ACCOUNT_FREESE_VERIGY_CODE)
                && (reqType != MainReqType.API_REQ_POST_ACCOUNT_IS_BIND)
                && (reqType != MainReqType.API_REQUEST_POST_TEACHER_GET_REGION_LIST)
                && (reqType != MainReqType.API_REQUEST_POST_TEACHER_GET_SCHOOL_LIST)
                && (reqType != MainReqType.API_REQUEST_POST_GET_GRADE_LIST)
                && (reqType != MainReqType.API_REQUEST_POST_GET_POSSIBLE_ACCOUNT_LIST)
                && (reqType != MainReqType.API_REQUEST_CHECK_KLX_REGISTER_INFO)
                && (reqType != MainReqType.API_REQUEST_CHECK_VERIFY_CODE)
                && (reqType != MainReqType.API_REQ_POST_ACCOUNT_IS_BIND_BY_PWD)) {

            pmap.put("session_key", new ApiParamMap.ParamData(sessionKey, true));
        }

        // Keys are sorted in String natural order, which is case-sensitive and puts uppercase
        // before lowercase. Client and server must sign in the same order.
        List<String> keys = new ArrayList<String>(pmap.keySet());

        Collections.sort(keys);

        for (String key : keys) {
            ApiParamMap.ParamData md = pmap.get(key);

            // For example, MobileBindCheckParameter sets is_no_need_sig to "encrypt", so both
            // "encrypt" and "is_no_need_sig" are skipped here.
            if ((!Utils.isStringEmpty(sigKey) && key.equals(sigKey)) || key.equals(NO_SIG_FLAG_KEY)) {
                continue;
            }

            if (md != null && md.needSig) {
                temp += key + "=" + pmap.get(key).value + "&";
            }

        }
        // This drops the trailing "&". Continuing that example with app_key K, teacher_id 7 and
        // encrypted user_code E, the signed string is "app_key=K&teacher_id=7&user_code=E". The
        // empty guard keeps substring from being called with -1.
        if (!Utils.isStringEmpty(temp)) {
            temp = temp.substring(0, temp.length() - 1);
        }

        String sigd = NativeUtil.md5(temp);

        // Only keys present before this point are covered by sig. sys, ver, channel, uuid,
        // app_product_id and model are added afterwards, so moving them above the loop would
        // change every signature.
        pmap.put("sig", new ApiParamMap.ParamData(sigd, true));

        Log.i("MMMM", sigd);

        // android
        pmap.put("sys", new ApiParamMap.ParamData("android", true));
        // 应用版本
        pmap.put("ver", new ApiParamMap.ParamData(
                Utils.getVersionName(ContextProvider.getApplicationContext()), true));
        // 渠道号
        temp = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        // The channel falls back to "100101" when the channel meta-data value is empty.
        pmap.put("channel", new ApiParamMap.ParamData((Utils.isStringEmpty(temp)) ? "100101" : temp,
                true));
        // 设备ID
        pmap.put("uuid",
                new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true));
        // 应用产品ID
        pmap.put("app_product_id", new ApiParamMap.ParamData("100", true));
        // 型号
        pmap.put("model", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceName(), true));

        return pmap;
    }

    @Override
    protected void parseErrorInfo(String value, NetworkError error) {

    }

    /**
     * This listener is handed to the base ApiRequest in the constructor and is the only place the
     * callback is invoked.
     */
    private ResponseListener responseListener = new ResponseListener() {

        @Override
        public void onApiError(NetworkError error) {
            com.sybelio.network.api.NetworkResponse nr = error.getNetworkResponse();

            String message;
            int logType = 0;

            // The reported code defaults to the network error code and is replaced by the HTTP
            // status when a response exists.
            int errorCode = error.getErrorCode();

            // Error code 30000 takes the no-connection message. logType stays 0, and nothing is
            // reported or uploaded.
            if (error.getErrorCode() == 30000) {
                message = String.format("%s(%d)", "网络未连接，请检查后重试", error.getErrorCode());
            } else {
                // With an HTTP response, the message shows the status code. For example, status
                // 500 gives "…(500)", logType 30001 and a reported code of 500. Without a
                // response, logType is 30002 and the network code is shown.
                if (nr != null) {
                    message = String.format("%s(%d)", "数据异常,请稍后重试", nr.getStatusCode());
                    logType = 30001;
                    errorCode = nr.getStatusCode();
                } else {
                    message = String.format("%s(%d)", "网络异常，请检查后重试", error.getErrorCode());
                    logType = 30002;
                }

                reportRequestError(logType, errorCode, error.getMessage());
                RequestAndLoadUrlLogUtil.uploadRequestAPIInfo(MainReqType.getPathByReqType(reqType), error.getMessage(), false);
            }

            // The shared NetworkErrorHandler gets the logType only when some activity is on top.
            if (ActivityManager.getInstance().getTopActivity() != null) {
                NetworkErrorHandler.getInstance().handleError(ActivityManager.getInstance().getTopActivity(), logType);
            }

            // onFailure always receives error.getErrorCode(), even when the message shows the HTTP
            // status instead.
            if (callback != null) {
                callback.onFailure(error.getErrorCode(), message);
            }
        }

        @Override
        public void onApiCompleted(NetworkResponse response) {
            // Any completed response resets the error handler's count before the result is
            // checked.
            NetworkErrorHandler.getInstance().resetErrorCount();

            RequestAndLoadUrlLogUtil.uploadRequestAPIInfo(MainReqType.getPathByReqType(reqType), "", true);

            if (response != null) {
                ApiResponseData data = response.getApiResponseData();

                if (data != null && callback != null) {
                    if (data instanceof MainApiResponseData) {
                        MainApiResponseData responseData = (MainApiResponseData) data;

                        // serverCode starts at -1 in MainApiResponseData, so a parser that leaves
                        // it untouched and sets no message means success. For example, serverCode
                        // 0 with an empty message fails with "服务器异常，请稍后重试(0)" and is reported as
                        // 30001.
                        if (responseData.getServerCode() == -1 && Utils.isStringEmpty(responseData.getMessage())) {
                            callback.onSuccess(data);
                        } else {
                            callback.onFailure(responseData.getServerCode(),
                                    String.format("%s(%d)", Utils.isStringEmpty(responseData.getMessage()) ? "服务器异常，请稍后重试"
                                            : responseData.getMessage(), responseData.getServerCode()));

                            reportRequestError(30001,
                                    responseData.getServerCode(), responseData.getMessage());

                        }
                    } else {
                        // A response that is not a MainApiResponseData is only logged; the
                        // callback receives neither success nor failure.
                        logger.e(data.toString());
                    }
                }
            }

        }
    };

    /**
     * This returns the parameter last passed to request(P), or null if none has been.
     */
    public P getParams() {
        return lastParams;
    }

}
