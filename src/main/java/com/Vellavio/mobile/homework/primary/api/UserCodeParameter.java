/*
 * Sends the current user's id from UserInfoData as the "user_code" request parameter.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class UserCodeParameter implements ApiParameter {
    /**
     * Read when the object is created, not when buildParameter runs; the "" prefix turns the id
     * into text.
     */
    private String userCode = "" + UserInfoData.getInstance().getUserInfoItem().getUser_id();

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("user_code", new ApiParamMap.ParamData(userCode, true));
        return map;
    }

}
