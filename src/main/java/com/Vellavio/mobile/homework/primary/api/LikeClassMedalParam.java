/*
 * Builds the parameters for a class medal like request: the medal result id, the owner sid and the
 * cancel flag.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class LikeClassMedalParam implements ApiParameter {

    private String medalResultId;

    private long ownerSid;
    private boolean cancel;

    public LikeClassMedalParam(String medalResultId, long ownerSid, boolean cancel) {
        this.medalResultId = medalResultId;
        this.ownerSid = ownerSid;
        this.cancel = cancel;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("medalResultId", new ApiParamMap.ParamData(medalResultId, true));
        // The long sid and the boolean are both turned into text by string concatenation, so sid
        // 42 with cancel false sends 42 and false.
        map.put("ownerSid", new ApiParamMap.ParamData(ownerSid+"", true));
        map.put("cancel", new ApiParamMap.ParamData(cancel+"", true));
        return map;
    }
}
