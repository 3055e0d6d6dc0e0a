/*
 * Maps a raw response body straight onto a ClazzListItem through the shared Gson instance and
 * wraps it with error code 0, or returns null when Utils.isStrValid rejects the body.
 */
package com.Vellavio.mobile.homework.main.api;

import com.Vellavio.mobile.homework.main.bean.ClazzListItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

/**@ClassName: ClazzInfoResponse
 * @Description: 获取班级列表 **/
public class ClazzInfoResponse extends MainApiResponseData{

    private ClazzListItem clazzItem;

    public static ClazzInfoResponse parseRawData(String rawData){
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        ClazzInfoResponse response = new ClazzInfoResponse();
        // No try block surrounds the binding, so an exception from this call reaches the caller
        // and the error code is set only when binding returns.
        ClazzListItem clazzItem = GsonUtils.getGsson().fromJson(rawData,ClazzListItem.class);
        response.setClazzItem(clazzItem);
        response.setErrorCode(0);

        return response;
    }

    public ClazzListItem getClazzItem(){
        return clazzItem;
    }

    public void setClazzItem(ClazzListItem clazzItem){
        this.clazzItem = clazzItem;
    }
}
