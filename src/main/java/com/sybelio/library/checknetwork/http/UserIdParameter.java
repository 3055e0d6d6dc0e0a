/*
 * Supplies the stored login user id as the request's only base parameter, sent as an empty string
 * when no id is stored.
 */
package com.sybelio.library.checknetwork.http;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.SharedPreferencesManager;

public class UserIdParameter implements ApiParameter {


    @Override
    public ApiParamMap  buildParameter() {
        ApiParamMap requestParams = new ApiParamMap();
        String userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        requestParams.put("user_id", new ApiParamMap.ParamData(userId, false));
        return requestParams;
    }

}
