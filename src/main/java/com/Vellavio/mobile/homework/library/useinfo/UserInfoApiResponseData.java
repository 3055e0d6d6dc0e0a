/*
 * Turns raw profile response text into a result object that holds a parsed UserInfoItem and a base
 * error code. UserInfoParse also uses it to carry a business error code and message for
 * non-success results.
 */
package com.Vellavio.mobile.homework.library.useinfo;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

/**
 * 用户信息响应的结果
 */
public class UserInfoApiResponseData extends ApiResponseData {

    private static YrLogger mYrLogger = new YrLogger("UserInfoApiResponseData");

    /**
     * Returns null only for text that Utils.isStrValid rejects. Otherwise it always returns an
     * object whose base error code is 0 on success or 2002 when Gson parsing throws.
     */
    public static UserInfoApiResponseData parseRawData(String responseData) {
        mYrLogger.i(responseData);
        if (!Utils.isStrValid(responseData)) {
            return null;
        }

        UserInfoApiResponseData responseInfo = new UserInfoApiResponseData();

        try {
            UserInfoItem basicInfoItem = GsonUtils.getGsson().fromJson(responseData, UserInfoItem.class);
            // The raw text is kept on the item so UserInfoManager can cache it unchanged. If Gson
            // yields null, as it does for the text null, this call throws and the result takes the
            // 2002 branch.
            basicInfoItem.setRawData(responseData);
            responseInfo.setMyInfoItem(basicInfoItem);
            responseInfo.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            responseInfo.setErrorCode(2002);
        }

        return responseInfo;

    }

    private UserInfoItem myInfoItem;

    private String mErrorMsg = "";

    /**
     * -1 means no business error. UserInfoManager treats any other value, or a non-empty message,
     * as a failure.
     */
    private int mBusinessErrorCode = -1;

    public UserInfoItem getMyInfoItem() {
        return myInfoItem;
    }

    public void setMyInfoItem(UserInfoItem myInfoItem) {
        this.myInfoItem = myInfoItem;
    }

    public void setErrorMsg(String errorMsg) {
        this.mErrorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return this.mErrorMsg;
    }

    public int getBusinessErrorCode() {
        return mBusinessErrorCode;
    }

    public void setBusinessErrorCode(int mBusinessErrorCode) {
        this.mBusinessErrorCode = mBusinessErrorCode;
    }
}
