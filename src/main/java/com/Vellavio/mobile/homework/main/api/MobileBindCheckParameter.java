/*
 * Builds the parameters for the mobile-bind check: user_code is sent through NativeUtil.encrypt
 * with an encrypt=true marker, and teacher_id is added unless it equals "0".
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

public class MobileBindCheckParameter implements ApiParameter {
 
    private String userCode;

    private String teacherId;

    public MobileBindCheckParameter(String userCode, String teacherId) {
        this.userCode = userCode;
        this.teacherId = teacherId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("user_code", new ApiParamMap.ParamData(NativeUtil.encrypt(userCode), true));
        paramMap.put("encrypt",
                new ApiParamMap.ParamData("true", true));
        // 加密的参数不参与签名
        paramMap.put(MainApiRequest.NO_SIG_FLAG_KEY, new ApiParamMap.ParamData("encrypt", true));
        // teacherId must be non-null; a null value throws NullPointerException here.
        if(!teacherId.equals("0")){
            paramMap.put("teacher_id", new ApiParamMap.ParamData(teacherId, true));
        }
        return paramMap;
    };

    

}
