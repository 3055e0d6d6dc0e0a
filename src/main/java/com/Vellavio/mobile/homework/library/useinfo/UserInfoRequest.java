/*
 * Builds the request for the student profile endpoint at the configured host, sending that host's
 * cookies. buildParameter takes the caller's parameters, adds app_key and the stored session_key,
 * and signs the sorted set with an MD5 sig. It then adds the platform, app version, channel,
 * device uuid and product id. These added fields are sent but are not covered by the signature.
 */
package com.Vellavio.mobile.homework.library.useinfo;

import android.net.Uri;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserInfoRequest<P extends ApiParameter, R extends UserInfoApiResponseData> extends ApiRequest<P, R> {

    public static final String PATH_POST_STUDENT_PROFILE = "/v1/student/profile.api";

    public UserInfoRequest(ResponseListener listener) {
        super(new UserInfoParse());
        setParams(new UserInfoParse(), listener);
    }

    @Override
    protected String getCookies() {
        return YrCookieManager.getCookiesByUrl(StudentConfig.YR_HOST);
    }

    @Override
    protected Uri getBaseReqUri() {
        return Uri.parse(StudentConfig.YR_HOST + PATH_POST_STUDENT_PROFILE);
    }

    @Override
    protected ApiParamMap buildParameter(P param) {
        ApiParamMap paramMap = param.buildParameter();

        ApiParamMap.ParamData paramData;

        String checkParams = "";

        String sessionKey = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");

        paramData = new ApiParamMap.ParamData(StudentConfig.APP_KEY, true);
        paramMap.put("app_key", paramData);
        paramData = new ApiParamMap.ParamData(sessionKey, true);
        paramMap.put("session_key", paramData);

        // Keys are sorted so the signed string is stable whatever the map's order. For example,
        // b=2 and a=1 join as "a=1&b=2&", which is then trimmed.
        List<String> list = new ArrayList<String>(paramMap.keySet());
        Collections.sort(list);

        for (String key : list) {
            paramData = paramMap.get(key);
            checkParams = checkParams + key + "=" + paramData.value + "&";
        }
        if (!Utils.isStringEmpty(checkParams)) {
            // Drops the trailing '&'. The emptiness check keeps substring from running on an empty
            // string.
            checkParams = checkParams.substring(0, checkParams.length() - 1);
        }
        String sig = NativeUtil.md5(checkParams);
        paramData = new ApiParamMap.ParamData(sig, true);
        paramMap.put("sig", paramData);

        // Everything put after sig is outside the signed string, so the server can't check these
        // values against it.
        paramData = new ApiParamMap.ParamData("android", true);
        paramMap.put("sys", paramData);
        paramData = new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider.getApplicationContext()), true);
        paramMap.put("ver", paramData);

        String umengChannel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        // If the manifest has no channel meta-data, the fixed default channel is sent.
        if (Utils.isStringEmpty(umengChannel)) {
            umengChannel = "100101";
        }
        paramData = new ApiParamMap.ParamData(umengChannel, true);
        paramMap.put("channel", paramData);

        paramData = new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true);
        paramMap.put("uuid", paramData);

        paramData = new ApiParamMap.ParamData("100", true);
        paramMap.put("app_product_id", paramData);
        return paramMap;
    }
}
