/*
 * Builds a request carrying only the user code, sent as given, without the NativeUtil.encrypt step
 * that the login parameters use.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class UserCodeParameter  implements ApiParameter{
    private String userCode;

    public UserCodeParameter(String userCode){
        this.userCode = userCode;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("user_code", new ApiParamMap.ParamData(userCode, true));
        return map;
    }
}
