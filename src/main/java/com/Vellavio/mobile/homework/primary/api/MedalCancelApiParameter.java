/*
 * Packs a medal result id and a cancel flag into two request parameters, both fixed at
 * construction.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

/**
 * 选择或取消勋章
 *
 */
public class MedalCancelApiParameter implements ApiParameter {

    private String medalResultId;
    private boolean cancel;

    public MedalCancelApiParameter(String medalResultId, boolean cancel) {
        this.medalResultId = medalResultId;
        this.cancel = cancel;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap param = new ApiParamMap();
        // String.valueOf on a null id sends the text "null"; cancel goes out as "true" or "false".
        param.put("medalResultId", new ParamData(String.valueOf(medalResultId), true));
        param.put("cancel", new ParamData(String.valueOf(cancel), true));
        return param;
    }
}
