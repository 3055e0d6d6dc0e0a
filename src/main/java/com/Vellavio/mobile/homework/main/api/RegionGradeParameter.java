/*
 * Builds a two-field request carrying a region code and the ktwelve value, both sent as the given
 * strings.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class RegionGradeParameter implements ApiParameter {
    private String regionPcode;
    private String ktwelve;


    public RegionGradeParameter(String regionPcode, String ktwelve) {
        this.regionPcode = regionPcode;
        this.ktwelve = ktwelve;
    }


    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        // Both values are stored at construction and sent unchanged, with no check or default
        // applied to either.
        map.put("region_pcode", new ApiParamMap.ParamData(regionPcode, true));
        map.put("ktwelve", new ApiParamMap.ParamData(ktwelve, true));
        return map;
    }
}
