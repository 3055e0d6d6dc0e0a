/*
 * Parses a school list reply by handing the whole JSON body to Gson as one SchoolListItem and
 * wrapping the result in a response.
 */
package com.Vellavio.mobile.homework.main.api;

import com.Vellavio.mobile.homework.main.bean.SchoolListItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class SchoolListResponse extends MainApiResponseData {
    private SchoolListItem schoolListItem;

    public static SchoolListResponse parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        SchoolListResponse response = new SchoolListResponse();
        // No exception is caught here, so a Gson parse failure propagates to the caller; error
        // code 0 is set only after parsing returns.
        SchoolListItem item = GsonUtils.getGsson().fromJson(rawData, SchoolListItem.class);
        response.setSchoolListItem(item);
        response.setErrorCode(0);
        return response;
    }

    public SchoolListItem getSchoolListItem() {
        return schoolListItem;
    }

    public void setSchoolListItem(SchoolListItem schoolListItem) {
        this.schoolListItem = schoolListItem;
    }
}
