/*
 * Builds the parameters to fetch one medal: owner sid, medal result type and medal id, with the
 * owner sid left out when the type is CLAZZ.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.Utils;

public class SingleMedalParam implements ApiParameter {
    private String ownerSid;
    private String medalResultType;
    private String medalId;

    public SingleMedalParam(String ownerSid, String medalResultType, String medalId) {
        this.ownerSid = ownerSid;
        this.medalResultType = medalResultType;
        this.medalId = medalId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        //获取班级勋章时可以不传此参数，其余情况必填
        if (!Utils.isStringEquals(medalResultType, "CLAZZ")) {
            map.put("ownerSid", new ApiParamMap.ParamData(ownerSid + "", true));
        }
        map.put("medalResultType", new ApiParamMap.ParamData(medalResultType, true));
        // Concatenating with an empty string turns a null id into the text null rather than a null
        // value.
        map.put("medalId", new ApiParamMap.ParamData(medalId + "", true));
        return map;
    }
}
