/*
 * Binds a raw response body to a GradeListItem through the shared Gson instance and returns it
 * with error code 0, or null when Utils.isStrValid rejects the body.
 */
package com.Vellavio.mobile.homework.main.api;

import com.Vellavio.mobile.homework.main.bean.GradeListItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class GradeInfoResponse extends MainApiResponseData{
    private GradeListItem gradeItem ;

    public static GradeInfoResponse parseRawData(String rawData){
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        GradeInfoResponse response = new GradeInfoResponse();
        // Binding has no try block, so any exception from it propagates and no error code is
        // recorded.
        GradeListItem gradeItem = GsonUtils.getGsson().fromJson(rawData,GradeListItem.class);
        response.setGradeItem(gradeItem);
        response.setErrorCode(0);

        return response;
    }

    public GradeListItem getGradeItem(){
        return gradeItem;
    }

    public void setGradeItem(GradeListItem GradeItem){
        this.gradeItem = GradeItem;
    }


}
