package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.TeacherListItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class TeacherListItemResponse extends BaseApiResponse {

    private TeacherListItem teacherListItem;

    /**
     * Returns null if Utils.isStrValid rejects rawData. The whole body maps onto TeacherListItem,
     * and no error code other than 0 is ever set here.
     */
    public static TeacherListItemResponse parseRawData(String rawData) {
        if(!Utils.isStrValid(rawData)){
            return null;
        }

        TeacherListItemResponse teacherListItemResponse = new TeacherListItemResponse();
        teacherListItemResponse.setTeacherListItem(GsonUtils.getGsson().fromJson(rawData, TeacherListItem.class));
        teacherListItemResponse.setErrorCode(0);

        return teacherListItemResponse;
    }

    public TeacherListItem getTeacherListItem() {
        return teacherListItem;
    }

    public void setTeacherListItem(TeacherListItem teacherListItem) {
        this.teacherListItem = teacherListItem;
    }

}
