/*
 * Turns a raw server reply into the response object registered for one MainReqType. The JSON
 * "result" field picks the path: "success" lets ApiTypeRegistry, or a subclass's parseCustomData,
 * parse the body and keeps the raw text as detail. Any other value is copied into the server code
 * and message. A result of "900" also clears cookies, marks the user logged out and opens
 * LoginActivity.
 */
package com.Vellavio.mobile.homework.main.api;

import android.content.Intent;
import android.util.Log;

import com.Vellavio.mobile.homework.library.manager.CommonServerResponseManager;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.main.activity.LoginActivity;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MainApiDataParser<R extends MainApiResponseData> implements ApiDataParser {

    /**
     * Maps each common reply field to its JSON key; this class reads only the result and message
     * keys.
     */
    enum CommonResponse {
        RES_RESULT_CODE("result"),
        RES_ERROR_ERROR_CODE("error_code"),
        RES_ERROR_MESSAGE("message"),
        RES_VERSION("version"),
        RES_DEVICE("device"),
        RES_ERROR_OK_BTN("ok_button"),
        RES_ERROR_DOWNLOAD_URL("ok_button_action"),
        RES_ERROR_CANCEL_BUTTON("cancel_button"),
        RES_DATA("data");
        public String mText;

        CommonResponse(String s) {
            mText = s;
        }
    }

    private final static String RESULT_SUCCESS = "success";

    private MainReqType reqType;

    @Override
    public ApiResponseData parse(String rawData) throws ApiException {
        return parseResponseData(rawData);
    }

    public MainApiDataParser(MainReqType reqType) {
        this.reqType = reqType;
    }

    public final R parseResponseData(String rawData) throws ApiException {
        Log.i("AAAA", "rawData=" + rawData + "////////");
        if (!Utils.isStrValid(rawData)) {
            // Empty input returns a blank response of the registered type, whereas malformed JSON
            // below returns null.
            return (R) ApiTypeRegistry.createResponseData(reqType);
        }
        JSONObject reqResponse = null;
        try {
            reqResponse = new JSONObject(rawData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        MainApiResponseData responseContent = ApiTypeRegistry.createResponseData(reqType);
        String result = reqResponse.optString(CommonResponse.RES_RESULT_CODE.mText);
        // Called for every well-formed reply, success or not, with the raw result string and the
        // whole body.
        CommonServerResponseManager.getInstance().setReponseCallBackCode(result, rawData);
        if (!Utils.isStringEmpty(result) && result.equals(RESULT_SUCCESS)) {
            if (reqType != null) {
                responseContent = ApiTypeRegistry.parseResponseData(reqType, rawData);
            }
            // 有的API的响应无法通过默认方式解析,此时通过子类覆盖parseCustomData方法提供额外的解析
            if (responseContent == null) {
                responseContent = parseCustomData(rawData);
            }
            // 请求成功后，默认设置API请求到的原始数据
            if (responseContent != null && Utils.isStringEmpty(responseContent.getDetail())) {
                responseContent.setDetail(rawData);
            }
        } else {
            String status = reqResponse.optString(CommonResponse.RES_RESULT_CODE.mText);
            // Example: {"result":"900","message":"x"} logs the user out and starts LoginActivity,
            // then still falls through to set message x, server code 900 and error code 0.
            if (status.equals("900")) {
                YrCookieManager.clearCookie();
                LoginStateManager.setLoginStatus(false);
                Intent intent = new Intent(ContextProvider.getApplicationContext(), LoginActivity.class);
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ContextProvider.getApplicationContext().startActivity(intent);
            }
            responseContent.setMessage(reqResponse.optString(CommonResponse.RES_ERROR_MESSAGE.mText));
            try {
                // A non-numeric result such as "fail" throws here, leaving the server code unset
                // and setting error code 2002.
                int errorCode = Integer.valueOf(status);
                responseContent.setServerCode(errorCode);
                responseContent.setErrorCode(0);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                responseContent.setErrorCode(2002);
            }
        }
        return (R) responseContent;
    }

    /**
     * Only reached on success replies where the registry returned null.
     */
    public R parseCustomData(String rawData) {
        return null;
    }
}
