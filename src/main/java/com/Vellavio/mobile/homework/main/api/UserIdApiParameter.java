/*
 * Wraps a single user ID string into a request parameter map under user_id, passed through
 * unchanged even if null or empty.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * Describe: 用户user id信息
 * 
 */
public class UserIdApiParameter implements ApiParameter {

    private String userId;

    public UserIdApiParameter(String userId) {
        this.userId = userId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("user_id", new ApiParamMap.ParamData(userId, true));
        return paramMap;
    }

}
