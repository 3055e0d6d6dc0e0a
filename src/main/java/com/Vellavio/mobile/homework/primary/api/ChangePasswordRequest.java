/*
 * Builds the change-password request: both the current and the new password go through
 * NativeUtil.encrypt before they are put in the map, and an encrypt entry holding the text true is
 * added alongside them.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

public class ChangePasswordRequest implements ApiParameter {
    private String password = "";
    private String newPassword = "";
    public ChangePasswordRequest(String password, String newPassword) {
        this.password = password;
        this.newPassword = newPassword;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("passwd", new ApiParamMap.ParamData(NativeUtil.encrypt(password), true));
        map.put("new_passwd", new ApiParamMap.ParamData(NativeUtil.encrypt(newPassword), true));
        map.put("encrypt", new ApiParamMap.ParamData("true", true, false));
        return map;
    }
}
