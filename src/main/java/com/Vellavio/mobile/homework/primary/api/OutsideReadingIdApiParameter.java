/*
 * Sends one outside reading id as the outsideReadingId request parameter, passed through
 * unchanged.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

public class OutsideReadingIdApiParameter implements ApiParameter {

    private String outsideReadingId;

    public OutsideReadingIdApiParameter(String outsideReadingId) {
        // Stored as given with no check; build sends whatever value the caller supplied.
        this.outsideReadingId = outsideReadingId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap param = new ApiParamMap();
        param.put("outsideReadingId", new ParamData(outsideReadingId, true));
        return param;
    }

}
