/*
 * Builds a request with an encrypted user code, a fixed user type of 3, the encryption flags, an
 * optional teacher ID, and the device ID read at construction time.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

/**
 * 带教师id的用户请求参数，teacherId 为 "0" 时不传
 */
public class RegisterWithTeacherApiParameter implements ApiParameter {

    YrLogger logger = new YrLogger("RegisterCodeApiParameter");
    private String userCode; 
    private String teacherId;
    private String imei;

    public RegisterWithTeacherApiParameter(String userCode, String teacherId) {
        this.userCode = userCode;
        this.teacherId = teacherId;
        imei = DeviceInfoManager.getDeviceInfo().getDeviceId();
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("user_type", new ApiParamMap.ParamData("3", true));
        paramMap.put("user_code", new ApiParamMap.ParamData(NativeUtil.encrypt(userCode), true));
        paramMap.put("encrypt", new ApiParamMap.ParamData("true", true));
        paramMap.put("is_no_need_sig", new ApiParamMap.ParamData("encrypt", true));
        // teacherId must not be null, because equals is called on it. Only the exact text 0 drops
        // the key; other forms such as 00 or an empty string are still sent.
        if (!teacherId.equals("0")) {
            paramMap.put("teacher_id", new ApiParamMap.ParamData(teacherId, true));
        }
        paramMap.put("imei", new ApiParamMap.ParamData(imei, true));
        return paramMap;
    }

}
