/*
 * Packs a scanned code string and a login flag into the "qr_code" and "need_login" request
 * parameters.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class QrLoginParameter implements ApiParameter {

    public QrLoginParameter(String qrCode, boolean needLogin) {
        this.qrCode = qrCode;
        this.needLogin = needLogin;
    }

    private String qrCode;
    private boolean needLogin;

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("qr_code", new ApiParamMap.ParamData(qrCode, true));
        // The flag goes out as text: String.valueOf gives "true" or "false", the exact lowercase
        // words.
        paramMap.put("need_login", new ApiParamMap.ParamData(String.valueOf(needLogin), true));
        return paramMap;
    }
}
