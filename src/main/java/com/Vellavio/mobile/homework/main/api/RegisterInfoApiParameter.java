/*
 * Builds the full registration request. User code and password go through NativeUtil.encrypt, and
 * profile, invitation, class, channel-ID and teacher fields are added, some only when present. All
 * values are fixed in the constructor and read each time buildParameter runs.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.Utils;

/**
 * Describe: 注册请求post list
 * 
 */
public class RegisterInfoApiParameter implements ApiParameter {

    YrLogger logger = new YrLogger("RegisterCodeApiParameter");

    private String userType = "3";
    /**
     * Default for _cid, used whenever the constructor receives a null or empty cid.
     */
    private String cid = "15-1-0";
    private String userCode;
    private String verifyCode;
    private String passwd;
    private String nickName;
    private String realName;
    private String invitorId;
    private long clazzId;
    private String gender;
    private String teacherId;

    /**
     * userType replaces the default of 3 unconditionally, even with null. cid falls back to its
     * default when null or empty.
     */
    public RegisterInfoApiParameter(String userCode, String userType, String verifyCode, String passwd, String nickName, String realName,
            String invitorId, long clazzId, String gender, String cid,String teacherId) {
        this.userCode = userCode;
        this.userType = userType;
        this.verifyCode = verifyCode;
        this.passwd = passwd;
        this.nickName = nickName;
        this.realName = realName;
        this.invitorId = invitorId;
        this.clazzId = clazzId;
        this.gender = gender;
        this.cid = Utils.isStringEmpty(cid) ? this.cid : cid;
        this.teacherId=teacherId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("user_type", new ApiParamMap.ParamData(userType, true));
        paramMap.put("user_code", new ApiParamMap.ParamData(NativeUtil.encrypt(userCode), true));
        paramMap.put("passwd", new ApiParamMap.ParamData(NativeUtil.encrypt(passwd), true));
        // This entry and teacher_id use the three-argument ParamData form, unlike the other
        // entries. Unlike the other encrypting parameter classes, no is_no_need_sig entry is
        // added.
        paramMap.put("encrypt", new ApiParamMap.ParamData("true", true, false));
        // gender is omitted when it is null or empty.
        if (!Utils.isStringEmpty(gender)) {
            paramMap.put("gender", new ApiParamMap.ParamData(gender, true));
        }
        paramMap.put("verify_code", new ApiParamMap.ParamData(verifyCode, true));
        // Concatenating with an empty string turns a null nickName into the text null rather than
        // a null value.
        paramMap.put("nick_name", new ApiParamMap.ParamData("" + nickName, true));
        paramMap.put("real_name", new ApiParamMap.ParamData(realName, true));
        paramMap.put("invitor_id", new ApiParamMap.ParamData(invitorId, true));
        // avatar_dat is always sent, as an empty string.
        paramMap.put("avatar_dat", new ApiParamMap.ParamData("", true));
        // 班级id为0时不传
        if (clazzId != 0) {
            // Any nonzero value, negative ones included, is sent as decimal text; for example,
            // 1024 becomes "1024".
            paramMap.put("clazz_id", new ApiParamMap.ParamData("" + clazzId, true));
        }
        paramMap.put("_cid", new ApiParamMap.ParamData(cid, true));
        paramMap.put("teacher_id", new ApiParamMap.ParamData(teacherId, true, false));
        return paramMap;
    }

}
