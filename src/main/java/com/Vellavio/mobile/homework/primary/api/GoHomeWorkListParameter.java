/*
 * Supplies a homework ID as the lone "homework_id" request parameter. The value is fixed at
 * construction, and buildParameter builds a new map from it on every call.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class GoHomeWorkListParameter implements ApiParameter {
    YrLogger logger = new YrLogger("GoHomeWorkListApiParameter");

    private String homeworkId;

    public GoHomeWorkListParameter(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("homework_id", new ApiParamMap.ParamData(homeworkId, true));
        return map;
    }

}
