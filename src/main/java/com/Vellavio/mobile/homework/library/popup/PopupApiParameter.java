/*
 * Builds the query parameters for the popup request. The app key and the session key saved at
 * login are signed first: their sorted "key=value" pairs are joined with "&" and hashed with md5
 * into "sig". The platform, app version, channel and device id are added after the hash, so the
 * signature does not cover them.
 */
package com.Vellavio.mobile.homework.library.popup;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PopupApiParameter implements ApiParameter {

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap mapAllParameter = new ApiParamMap();
        String sessionKey = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
        // 请求必要参数
        mapAllParameter.put("app_key", new ApiParamMap.ParamData(StudentConfig.APP_KEY, false));
        mapAllParameter.put("session_key", new ApiParamMap.ParamData(sessionKey, false));
        // 生成签名字符串
        String sig = "";
        String originString = "";
        // Sorting the key names gives a fixed order for the signed string, e.g.
        // "app_key=<appKey>&session_key=<sessionKey>", whatever order the map returns its keys in.
        List<String> sortKey = new ArrayList<String>(mapAllParameter.keySet());
        Collections.sort(sortKey);
        for (String key : sortKey) {
            originString += key + "=" + mapAllParameter.get(key).value + "&";
        }
        // 去除最后一个 &
        if (!Utils.isStringEmpty(originString)) {
            // Each pair is followed by "&", so the last character is dropped. The empty check only
            // guards the substring call against an empty string.
            originString = originString.substring(0, originString.length() - 1);
        }
        // At this point only app_key and session_key are in the map, so the hash covers exactly
        // those two values.
        sig = NativeUtil.md5(originString);
        mapAllParameter.put("sig", new ApiParamMap.ParamData(sig, false));
        mapAllParameter.put("sys", new ApiParamMap.ParamData("android", false));
        mapAllParameter.put("ver", new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider.getApplicationContext()), false));
        String umengChannel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        String defaultChanne = "100101";// 默认渠道号
        // When the manifest has no UMENG_CHANNEL meta-data, or the value is empty, the default
        // channel set above is sent instead.
        if (Utils.isStringEmpty(umengChannel)) {
            umengChannel = defaultChanne;
        }
        mapAllParameter.put("channel", new ApiParamMap.ParamData(umengChannel, false));
        mapAllParameter.put("uuid", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), false));
        return mapAllParameter;
    }
}
