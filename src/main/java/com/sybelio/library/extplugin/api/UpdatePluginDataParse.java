/*
 * Turns the raw JSON text of a plugin update check into an UpdatePluginResponseData. parse hands
 * the string to parseResponse, which reads the "result" field. On "success" it passes the whole
 * text to UpdatePluginResponseData.parseRawData; otherwise it builds an error response from that
 * code and the "message" field.
 */
package com.sybelio.library.extplugin.api;

import android.util.Log;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;
import com.sybelio.network.api.ApiResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePluginDataParse <R extends UpdatePluginResponseData> implements ApiDataParser {

    private static final String RESULT_SUCCESS = "success";
    
    @Override
    public ApiResponseData parse(String strData) throws ApiException {
        return parseResponse(strData);
    }
    
    public final R parseResponse(String jsonString) throws ApiException {
        R responseData = null;
        // 打印结果
        Log.d("updatePluginData", jsonString);
        
        JSONObject json = null;
        try {
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            // Text that is not a JSON object yields null, not a response or an ApiException, so
            // callers of parse must handle a null result.
            return null;
        }

        String res = json.optString(CommonResponse.RES_RESULT_CODE.mText);
        
        responseData = (R) new UpdatePluginResponseData();
        // 设置是否成功
        if (res.equals(RESULT_SUCCESS)) {
            responseData = (R) UpdatePluginResponseData.parseRawData(jsonString);
        } else {
            // -1 remains when result is not an integer, e.g. "fail" or a missing key (optString
            // gives ""); a result of "1001" gives result code 1001.
            int errorCode = -1;
            try {
                errorCode = Integer.valueOf(res);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            responseData.setErrorCode(0);
            responseData.setResultCode(errorCode);
            responseData.setResultMessage(json.optString(CommonResponse.RES_ERROR_MESSAGE.mText));
        }
        
        return responseData;
    }
    
    enum CommonResponse {
        RES_RESULT_CODE("result"),
        RES_ERROR_ERROR_CODE("error_code"),
        RES_ERROR_MESSAGE("message");
        
        public String mText;
        
        CommonResponse(String string) {
            this.mText = string;
        }
    }
    
}
