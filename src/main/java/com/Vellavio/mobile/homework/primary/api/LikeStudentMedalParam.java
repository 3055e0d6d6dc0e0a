/*
 * Builds the parameters for a student medal like request: the medal result id as given and the
 * cancel flag as the text true or false. Unlike LikeClassMedalParam, it sends no owner sid.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class LikeStudentMedalParam implements ApiParameter {

    private String medalResultId;
    private boolean cancel;

    public LikeStudentMedalParam(String medalResultId, boolean cancel) {
        this.medalResultId = medalResultId;
        this.cancel = cancel;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("medalResultId", new ApiParamMap.ParamData(medalResultId, true));
        map.put("cancel", new ApiParamMap.ParamData(cancel+"", true));
        return map;
    }
}
