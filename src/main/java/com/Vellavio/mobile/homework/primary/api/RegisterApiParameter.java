/*
 * Builds the signed profile fields for a registration call: nickname, real name, gender and avatar
 * data, each passed through as given.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class RegisterApiParameter implements ApiParameter{
    /**
     * Nothing in this class writes to this logger.
     */
    YrLogger logger = new YrLogger("RegisterCodeApiParameter");

    private String nickName;
    private String realName;
    private String gender;
    private String avatarData;

    public RegisterApiParameter(String nickName,String realName,String gender,String avatarData) {
        this.nickName = nickName;
        this.realName = realName;
        this.gender = gender;
        this.avatarData = avatarData;
    }
    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap params = new ApiParamMap();
        params.put("nick_name", new ApiParamMap.ParamData(nickName, true));
        params.put("real_name", new ApiParamMap.ParamData(realName, true));
        params.put("gender", new ApiParamMap.ParamData(gender, true));
        // The server key is "avatar_dat", not "avatar_data"; the key text must match what the
        // server expects.
        params.put("avatar_dat", new ApiParamMap.ParamData(avatarData, true));
        return params;
    }
}
