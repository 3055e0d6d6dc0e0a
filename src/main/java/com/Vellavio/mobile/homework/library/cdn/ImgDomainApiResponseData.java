/*
 * Response data for the image-domain call. Its parser copies the returned domain and CDN list into
 * shared preferences rather than keeping them on the object, and ImgDomainManager later reads them
 * from there.
 */
package com.Vellavio.mobile.homework.library.cdn;

import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImgDomainApiResponseData extends ApiResponseData {
    private String mErrorMsg = "";//错误信息
    /**
     * Stays -1 unless the parser sets it from a non-success result.
     */
    private int mBusinessErrorCode = -1;//业务错误code
    private String mImgDomain; //图片cdn地址

    /**
     * Returns null when Utils.isStrValid rejects the text; otherwise error code 0 means parsing
     * finished, and 2002 means the JSON could not be parsed.
     */
    public static ImgDomainApiResponseData parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        ImgDomainApiResponseData responseData = new ImgDomainApiResponseData();
        try {
            JSONObject jsonObject = new JSONObject(rawData);
            String imgDomain = jsonObject.optString("img_domain");
            JSONArray jsonArray = jsonObject.optJSONArray("cdn");
            if (null != jsonArray) {
                // The CDN list is written only when the "cdn" array exists, so an earlier list
                // survives a response without it; img_domain is always written, as an empty string
                // if missing.
                SharedPreferencesManager.putString("shared_preferences_set", "cdn_list_path", jsonArray.toString());
            }
            SharedPreferencesManager.putString("shared_preferences_set", "img_domain_path", imgDomain);
            //只需要值是否为0，不需要给外暴露错误信息
            responseData.setErrorCode(0);
        } catch (Exception e) {
            //解析错误
            responseData.setErrorCode(2002);
        }
        return responseData;
    }




    /**
     * 错误信息。
     */
    public String getErrorMsg() {
        return mErrorMsg;
    }

    /**
     * 设置错误信息。
     *
     * @param mErrorMsg
     */
    public void setErrorMsg(String mErrorMsg) {
        this.mErrorMsg = mErrorMsg;
    }


    /**
     * @return the mBusinessErrorCode
     */
    public int getBusinessErrorCode() {
        return mBusinessErrorCode;
    }

    /**
     * @param mBusinessErrorCode the mBusinessErrorCode to set
     */
    public void setBusinessErrorCode(int mBusinessErrorCode) {
        this.mBusinessErrorCode = mBusinessErrorCode;
    }
}
