/*
 * Sends the plugin update check to the configured host's /client/upgrade/check.vpage with that
 * host's cookies, using UpdatePluginDataParse to read the reply. Its buildParameter takes the
 * parameter object's map, adds the app and session keys, then signs all of them.
 */
package com.sybelio.library.extplugin.api;

import android.net.Uri;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UpdatePluginRequest<P extends ApiParameter, R extends UpdatePluginResponseData> extends ApiRequest<P, R>{

	 private static final String CHECK_UPDATE_PATH = "/client/upgrade/check.vpage";
	
	public UpdatePluginRequest(ResponseListener listener) {
		super(new UpdatePluginDataParse<R>());
		this.setParams(new UpdatePluginDataParse<R>(), listener);
	}
	@Override
	protected String getCookies() {
		return YrCookieManager.getCookiesByUrl(BaseAppInfoConfig.getHost());
	}
	
	@Override
	protected Uri getBaseReqUri() {
		StringBuilder builder = new StringBuilder(BaseAppInfoConfig.getHost());
        builder.append(CHECK_UPDATE_PATH);
        return Uri.parse(builder.toString());
	}
	@Override
	protected ApiParamMap buildParameter(P baseParams) {
		ApiParamMap params = baseParams.buildParameter();
        String sigkey = "";
        // Empty string when no login session key is stored, so the key is still present and
        // signed.
        String session_key=SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
        params.put("app_key", new ApiParamMap.ParamData(BaseAppInfoConfig.getAppKey(), true));
        params.put("session_key", new ApiParamMap.ParamData(session_key, true));
        // 按参数名排序后拼接，用于计算签名
        List<String> sortList = new ArrayList<String>(params.keySet());
        Collections.sort(sortList);
        // Keys are sorted in String natural order and joined as key=value pairs, e.g. {b=2,
        // app_key=k} gives "app_key=k&b=2&" before the trailing & is cut.
        for (String key : sortList) {
            sigkey += key + "=" + ((ApiParamMap.ParamData) params.get(key)).value + "&";
        }
        if (!Utils.isStringEmpty(sigkey)){
            sigkey = sigkey.substring(0, sigkey.length() - 1);      
        }
        String sig=NativeUtil.md5(sigkey);
        // sig and sys are added after hashing, so they are not part of the signed string.
        params.put("sig", new ApiParamMap.ParamData(sig, true));
        params.put("sys", new ApiParamMap.ParamData("android", true));
        return params;
	}

}
