/*
 * Builds the response for both API_REQ_POST_EXAM_GO and API_REQ_POST_EXAM_VIEW by mapping the
 * whole JSON body onto one ExamInfoItem.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.ExamInfoItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import org.json.JSONObject;

public class ExamInfoResponse extends BaseApiResponse{
    private ExamInfoItem examInfo;

    /**
     * Returns null when Utils.isStrValid rejects the input. A body that is not a JSON object, or
     * that Gson cannot map, sets error code 2002 and leaves examInfo null.
     */
    public static ExamInfoResponse parseRawData(String jsonStr) {
        if (!Utils.isStrValid(jsonStr)) {
            return null;
        }
        ExamInfoResponse examInfoResponse = new ExamInfoResponse();
        try{
            // validates that the data is a JSON object before mapping it
            new JSONObject(jsonStr);
            ExamInfoItem item = GsonUtils.getGsson().fromJson(jsonStr, ExamInfoItem.class);
            examInfoResponse.setExamInfo(item);
            examInfoResponse.setErrorCode(0);
        }catch (Exception e){
            examInfoResponse.setErrorCode(2002);
        }
        return examInfoResponse;
    }

    public ExamInfoItem getExamInfo() {
        return examInfo;
    }

    public void setExamInfo(ExamInfoItem examInfo) {
        this.examInfo = examInfo;
    }

}
