/*
 * Parses the profile API's JSON envelope into a UserInfoApiResponseData. A result of success hands
 * the whole text to UserInfoApiResponseData.parseRawData. Any other result becomes a response
 * carrying a numeric business code and the server message, after side effects for 900 (clear
 * cookies, mark the user logged out, show a dialog) and 910 (show a dialog). Text that is not a
 * JSON object yields null.
 */
package com.Vellavio.mobile.homework.library.useinfo;

import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.view.StudentDialog;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息解析类
 */
public class UserInfoParse<R extends UserInfoApiResponseData> implements ApiDataParser<R> {

    private static final String RESULT_STATE_SUCCESS = "success";

    @Override
    public final R parse(final String responseString) throws ApiException {

        JSONObject json = null;
        try {

            //创建一个包含原始json串的json对象
            json = new JSONObject(responseString);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        // optString yields an empty string when result is missing. A missing key therefore takes
        // the error branch, where parsing the empty string fails and leaves business code -1.
        String result = json.optString(CommonResponse.RES_RESULT_CODE.mText);
        UserInfoApiResponseData responseData = new UserInfoApiResponseData();
        if (result.equals(RESULT_STATE_SUCCESS)) {
            responseData = UserInfoApiResponseData.parseRawData(responseString);
        } else {
            //非成功返回的处理
            if (result.equals("900")) {
                //session过期的处理
                YrCookieManager.clearCookie();
                // Each dialog call is wrapped on its own, so a failure to show it does not stop
                // the error fields below from being set.
                LoginStateManager.setLoginStatus(false);
                try {
                    StudentDialog.showErrorDialog(json.optString(CommonResponse.RES_ERROR_MESSAGE.mText), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (result.equals("910")) {
                //显示服务器的异常
                try {
                    StudentDialog.showErrorDialog(json.optString(CommonResponse.RES_ERROR_MESSAGE.mText), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            responseData.setErrorMsg(json.optString(CommonResponse.RES_ERROR_MESSAGE.mText));


            int errorResult = -1;
            try {
                // Example: 910 becomes 910, while fail throws and leaves -1, which UserInfoManager
                // treats as an error only when the message is non-empty.
                errorResult = Integer.valueOf(result);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Base error code 0 matches the success value from parseRawData; the failure is
            // carried by the business code and message instead.
            responseData.setErrorCode(0);

            responseData.setBusinessErrorCode(errorResult);
            responseData.setErrorMsg(json.optString(CommonResponse.RES_ERROR_MESSAGE.mText));
        }

        return (R) responseData;
    }


    /**
     * JSON key names of the response envelope, each held in mText; parse reads only result and
     * message.
     */
    enum CommonResponse {

        //返回的结果
        RES_RESULT_CODE("result"),

        //错误码
        RES_ERROR_ERROR_CODE("error_code"),
        //点击“确定”按钮
        RES_ERROR_OK_BTN("ok_button"),
        //下载地址
        RES_ERROR_DOWNLOAD_URL("ok_button_action"),
        //点击取消按钮
        RES_ERROR_CANCEL_BUTTON("cancel_button"),
        //提示消息内容
        RES_ERROR_MESSAGE("message");

        public String mText;

        CommonResponse(String text) {
            mText = text;
        }
    }
}
