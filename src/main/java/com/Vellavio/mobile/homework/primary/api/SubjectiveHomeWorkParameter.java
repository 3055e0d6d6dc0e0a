/*
 * Supplies a homework ID as the only "homework_id" request parameter. The ID is taken at
 * construction and copied into a new map on every buildParameter call.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class SubjectiveHomeWorkParameter implements ApiParameter {
    YrLogger logger = new YrLogger("GoSubjectiveHomeWorkApiParameter");

    private String homeworkId;

    public SubjectiveHomeWorkParameter(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("homework_id", new ApiParamMap.ParamData(homeworkId, true));
        return map;
    }

}
