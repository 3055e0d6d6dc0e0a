/*
 * Builds the parameters for adding profile details to a user: nickname, real name, gender and
 * avatar data, each passed through unchanged.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * Describe: 添加用户信息
 * 
 */
public class RegisterProfileApiParameter implements ApiParameter {

    YrLogger logger = new YrLogger("RegisterCodeApiParameter");

    private String nickName;

    private String realName;

    private String gender;
    private String avatarDat;

    public RegisterProfileApiParameter(String nickName, String realName, String gender, String avatarDat) {
        this.nickName = nickName;
        this.realName = realName;
        this.gender = gender;
        this.avatarDat = avatarDat;
    }

    @Override
    public ApiParamMap buildParameter() {
        // All four keys are always added, even when a value is null or empty; nothing is filtered
        // here, unlike the gender check in the registration parameters.
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("nick_name", new ApiParamMap.ParamData(nickName, true));
        paramMap.put("real_name", new ApiParamMap.ParamData(realName, true));
        paramMap.put("gender", new ApiParamMap.ParamData(gender, true));
        paramMap.put("avatar_dat", new ApiParamMap.ParamData(avatarDat, true));
        return paramMap;
    }

}
