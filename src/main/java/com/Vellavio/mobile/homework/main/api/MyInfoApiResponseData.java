/*
 * Turns the raw JSON of the user's profile into a UserInfoItem with the shared Gson instance. It
 * keeps the raw text on the item and records an error code for the outcome.
 */
package com.Vellavio.mobile.homework.main.api;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

/** 
 * 我的档案返回解析
 *  
 */
 public class MyInfoApiResponseData extends MainApiResponseData {
    
    private UserInfoItem userInfoItem;
    private static YrLogger logger = new YrLogger("MyInfoApiResponseData"); 
 
    public static MyInfoApiResponseData parseRawData(String rawData) {
        // The raw response is logged before validation, so null or empty input is logged as well.
        logger.i(rawData);
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
      
        MyInfoApiResponseData myResponseData = new MyInfoApiResponseData();
        
        try {
            UserInfoItem userInfoItem = GsonUtils.getGsson().fromJson(rawData, UserInfoItem.class);
            // If Gson returns null, as it does for a JSON null literal, this call throws and is
            // caught below, which leaves error code 2002 and no item.
            userInfoItem.setRawData(rawData);
            myResponseData.setUserInfoItem(userInfoItem);
            
            myResponseData.setErrorCode(0);      
        }
        catch (Exception e) {
            e.printStackTrace();
            myResponseData.setErrorCode(2002);
        }
        return myResponseData;
    }

    public UserInfoItem getUserInfoItem() {
        return userInfoItem;
    }

    public void setUserInfoItem(UserInfoItem userInfoItem) {
        this.userInfoItem = userInfoItem;
    }

}
