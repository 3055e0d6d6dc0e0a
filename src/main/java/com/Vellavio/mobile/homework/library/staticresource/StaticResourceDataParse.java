/*
 * Turns the raw body of the static-resource response into a StaticResourceApiResonseData. The
 * result field decides the branch: success hands the whole body to parseRawData, and anything else
 * yields an error object with a business code and a message.
 */
package com.Vellavio.mobile.homework.library.staticresource;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class StaticResourceDataParse<R extends StaticResourceApiResonseData> implements ApiDataParser<R> {

    enum CommonResponse {
        RES_RESULT_CODE("result"), RES_ERROR_ERROR_CODE("error_code"), RES_ERROR_MESSAGE("message");
        public String mText ;
        CommonResponse(String text) {
            mText = text;
        }
    }

    private static final String RESULT_STATE_SUCCESS = "success";

    @Override
    public final R parse(String jsonString) throws ApiException {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable JSON returns null, which the manager's listener skips.
            return null;
        }
        R returnData = null;
        String returnState = jsonObject.optString(CommonResponse.RES_RESULT_CODE.mText);
        returnData = (R)new StaticResourceApiResonseData();
        if(returnState.equals(RESULT_STATE_SUCCESS)){
            //成功
            returnData = (R)StaticResourceApiResonseData.parseRawData(jsonString);
        } else{
            //处理错误
            int errorCode = -1;
            try {
                // A numeric result such as 1001 becomes the business code. A non-numeric one such
                // as fail, or an empty string from a missing key, throws and leaves -1.
                errorCode = Integer.valueOf(returnState);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Error code 0 marks transport success even on this branch; only the business code
            // tells the failure apart.
            returnData.setErrorCode(0);
            returnData.setmBusinessErrorCode(errorCode);
            returnData.setmErrorMsg(jsonObject.optString(CommonResponse.RES_ERROR_MESSAGE.mText));
        }
        return returnData;
    }

}
