/*
 * Parses the raw image-domain response by its "result" field. "success" hands the whole text to
 * ImgDomainApiResponseData.parseRawData, and any other value is read as a numeric business error
 * code together with the "message" text.
 */
package com.Vellavio.mobile.homework.library.cdn;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class ImgDomainDataParse<R extends ImgDomainApiResponseData> implements ApiDataParser<R> {
    private static final String RESULT_STATE_SUCCESS = "success";

    enum CommonResponse {
        /**
         * 返回的结果码(success/错误码)
         */
        RES_RESULT_CODE("result"),

        /**
         * 业务错误状态码
         */
        RES_ERROR_ERROR_CODE("error_code"),

        /**
         * 错误提示
         */
        RES_ERROR_MESSAGE("message");


        // 本地使用的文本值
        public String mText;

        CommonResponse(String text) {
            this.mText = text;
        }
    }


    @Override
    public final R parse(String rawData) throws ApiException {
        String resultCode;
        JSONObject o;
        try {
            o = new JSONObject(rawData);
        } catch (JSONException e) {
            e.printStackTrace();
            // Text that is not a JSON object yields null rather than an ApiException.
            return null;
        }

        resultCode = o.optString(CommonResponse.RES_RESULT_CODE.mText);
        ImgDomainApiResponseData responseData = new ImgDomainApiResponseData();

        if (resultCode.equals(RESULT_STATE_SUCCESS)) {
            responseData = ImgDomainApiResponseData.parseRawData(rawData);
        } else {
            // A result such as "500" gives business code 500; a non-numeric one keeps -1, and the
            // general error code is set to 0 in both cases.
            int errorCode = -1;
            try {
                errorCode = Integer.valueOf(resultCode);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            responseData.setErrorCode(0);
            responseData.setBusinessErrorCode(errorCode);
            responseData.setErrorMsg(o.optString(CommonResponse.RES_ERROR_MESSAGE.mText));
        }

        return (R) responseData;
    }
}
