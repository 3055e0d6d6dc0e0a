/*
 * Sends a user code as the "user_code" request parameter, using the given id or, when it is null,
 * the current user's id from UserInfoData.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class UserCodeOptionalParameter implements ApiParameter{
    private String userCode;

    public UserCodeOptionalParameter(String userId) {
        if (userId == null) {
            // Resolved once at construction, so a later change of the current user doesn't affect
            // this object.
            this.userCode = "" + UserInfoData.getInstance().getUserInfoItem().getUser_id();
        } else {
            this.userCode = userId;
        }
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("user_code", new ApiParamMap.ParamData(userCode, true));
        return map;
    }
}
