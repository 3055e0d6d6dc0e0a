/*
 * Joins the given position strings with commas and sends the result as the single "ad_position"
 * request parameter.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.Utils;

public class AdPositionParameter implements ApiParameter {

    public AdPositionParameter(String... params) {
        for (String param : params) {
            adPositions = adPositions.concat(param).concat(",");
        }

        // Drops the trailing comma: ("a","b") builds "a,b," and ends as "a,b". With no arguments
        // the string stays empty and substring is skipped.
        if (!Utils.isStringEmpty(adPositions)) {
            adPositions = adPositions.substring(0, adPositions.length() - 1);
        }
    }

    private String adPositions = "";

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("ad_position", new ApiParamMap.ParamData(adPositions, true));
        return paramMap;
    }
}
