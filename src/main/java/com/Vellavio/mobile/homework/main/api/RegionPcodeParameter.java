/*
 * Sends a single region_pcode request parameter holding the string passed to the constructor,
 * unchanged and with no check for null or empty.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

public class RegionPcodeParameter implements ApiParameter{
    /**
     *地域ID
     **/
    private String regionPcode;

    public RegionPcodeParameter(String regionPcode){
        this.regionPcode = regionPcode;
    }
    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap apiParamMap = new ApiParamMap();
        apiParamMap.put("region_pcode",new ParamData(regionPcode,true));
        return apiParamMap;
    }
}
